package com.dornerex.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;

import com.dornerex.app.service.DrawerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenActivityTest {

    /** The splash screen stores its user without the password, starts the overlay when it is not running and closes. */
    @Test
    public void storesItsUserStartsTheOverlayAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedService() != null) {
            // the start's own services
        }
        SplashscreenActivity activity = Robolectric.buildActivity(SplashscreenActivity.class).setup().get();

        String user = app.getSharedPreferences("data_store", Context.MODE_PRIVATE).getString("user_123", "");
        assertTrue(user.contains("\"account\":\"fsdfasd\"") && user.contains("\"platform\":\"qq\""));
        assertFalse(user.contains("123141"));
        assertEquals(DrawerService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
