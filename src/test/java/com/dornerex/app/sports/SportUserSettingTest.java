package com.dornerex.app.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dornerex.app.PhoneTestRunner;
import com.dornerex.app.R;
import com.dornerex.app.lms.gms.ConnectionManager;
import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.privatelib.utils.AppContext;
import com.dornerex.app.view.materialdesign.Slider;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PeerNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(PhoneTestRunner.class)
public class SportUserSettingTest {
    SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        LinkFixture.start(false);
        prefs = AppContext.getInstance().getPreferences();
    }

    private static void pick(SportUserSetting screen, int id, int value) {
        NumberPicker picker = screen.findViewById(id);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, picker.getValue(), value);
    }

    @Test
    public void goalAndBodyAreSavedOnBackAndTheWatchStoresThem() {
        PeerNode watch = LinkFixture.link("watch");
        ConnectionManager.getInstance().setPushed(true);
        SportUserSetting screen = Robolectric.buildActivity(SportUserSetting.class).setup().get();

        ((Slider) screen.findViewById(R.id.slider_target_step)).setValue(7400);
        screen.findViewById(R.id.rl_data_info_female).performClick();
        pick(screen, R.id.picker_data_info_height, 160);
        pick(screen, R.id.picker_data_info_weight, 55);
        pick(screen, R.id.picker_data_info_age, 30);
        assertEquals("8000步", ((TextView) screen.findViewById(R.id.tv_target_step)).getText().toString());
        assertEquals("相当于步行5.3km", ((TextView) screen.findViewById(R.id.tv_target_distance)).getText().toString());

        screen.findViewById(R.id.back).performClick();
        LinkFixture.idle();
        assertTrue(screen.isFinishing());
        assertEquals(8000, prefs.getInt("sport_user_target", 0));
        assertEquals(0, prefs.getInt("sport_user_gender", -1));
        assertEquals(1, watch.dataItems.size());
        assertEquals("/path_sport_user_info", watch.dataItems.get(0).getUri().getPath());
        DataMap pushed = DataMapItem.fromDataItem(watch.dataItems.get(0)).getDataMap();
        assertEquals(8000, pushed.getInt("target"));
        assertEquals(0, pushed.getInt("gender"));
        assertEquals(30, pushed.getInt("age"));
        assertEquals(160, pushed.getInt("height"));
        assertEquals(55, pushed.getInt("weight"));
    }

    @Test
    public void withoutTheWatchNothingIsSavedOrPushed() {
        SportUserSetting screen = Robolectric.buildActivity(SportUserSetting.class).setup().get();
        ((Slider) screen.findViewById(R.id.slider_target_step)).setValue(7400);
        screen.findViewById(R.id.back).performClick();
        assertEquals(5000, prefs.getInt("sport_user_target", 5000));
        assertTrue(screen.isFinishing());
    }
}
