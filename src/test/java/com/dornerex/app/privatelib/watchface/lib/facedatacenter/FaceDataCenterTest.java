package com.dornerex.app.privatelib.watchface.lib.facedatacenter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.privatelib.watchface.FaceTestSupport;
import com.dornerex.app.privatelib.watchface.FaceTextFormatter;
import com.dornerex.app.service.DrawerService;
import com.dornerex.app.sports.SportsFixture;
import com.dornerex.app.weather.WeatherManagerTest;
import com.google.android.gms.wearable.PeerNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FaceDataCenterTest {
    /** A face with battery, step, wear and weather tags. */
    static final String FACE = "[{\"id\":1,\"type\":\"text\",\"text\":\"#BLP# #ZSC# #ZLP# #WLC# #WFAH# #WSUNRISE#\","
            + "\"x\":\"10\",\"y\":\"40\",\"r\":\"0\",\"size\":\"30\",\"color\":\"-1\",\"opacity\":\"100\"}]";

    /** The installed face's tags start the sources that feed them: battery, step counter, the phone's weather. */
    @Test
    public void theFacesTagsStartTheSourcesThatFeedThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DrawerService> drawer = LinkFixture.watch();
        PeerNode phone = LinkFixture.link("phone");
        SportsFixture.start();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        FaceTestSupport.install(phone, FACE);

        SportsFixture.count(4321);
        WeatherManagerTest.sendWeather(phone, 1, false);

        FaceTextFormatter formatter = FaceTextFormatter.getInstance();
        assertEquals("57% 4321 true", formatter.format("#BLP# #ZSC# #ZLP#", 0));
        assertEquals("北京 -3 -1 06:45", formatter.format("#WLC# #WCT# #WFAH# #WSUNRISE#", 0));
        drawer.destroy();
    }
}
