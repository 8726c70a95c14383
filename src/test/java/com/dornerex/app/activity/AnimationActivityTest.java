package com.dornerex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dornerex.app.R;
import com.dornerex.app.privatelib.utils.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class AnimationActivityTest {

    /** The goal animation (the host plays it through while the screen starts): the count reaches the goal,
     * the check mark shows and the screen closes; it has no title bar. */
    @Test
    public void countsUpToTheGoalShowsTheCheckMarkAndCloses() {
        AppContext.getInstance().getPreferences().edit().putInt("sport_user_target", 8000).commit();
        AnimationActivity activity = Robolectric.buildActivity(AnimationActivity.class).setup().get();

        assertEquals("8000", ((TextView) activity.findViewById(R.id.middle_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.check_mark).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.foot).getVisibility());
        assertTrue(activity.isFinishing());
        assertNull(activity.getActionBar());
    }

    /** The screen goes off while the animation is in the background, and is kept on again when it comes back. */
    @Test
    public void theScreenIsKeptOnOnlyWhileTheAnimationIsInFront() {
        ActivityController<AnimationActivity> controller = Robolectric.buildActivity(AnimationActivity.class)
                .create().start().resume();
        controller.pause();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        controller.resume();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
