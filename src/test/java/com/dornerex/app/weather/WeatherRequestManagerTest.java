package com.dornerex.app.weather;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.dornerex.app.lms.gms.ConnectionManager;
import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.privatelib.utils.AppContext;
import com.dornerex.app.privatelib.watchface.FaceTestSupport;
import com.dornerex.app.privatelib.watchface.FaceTextFormatter;
import com.dornerex.app.service.DrawerService;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PeerNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class WeatherRequestManagerTest {

    static List<String> paths(PeerNode peer) {
        List<String> paths = new ArrayList<>();
        for (MessageEvent message : peer.messages) {
            paths.add(message.getPath());
        }
        return paths;
    }

    @Test
    public void faceRequestGoesToThePhoneOverAnUpLinkAndGetsTheStoredWeatherAtOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DrawerService> drawer = LinkFixture.watch();
        AppContext.getInstance().getPreferences().edit().putString("WEATHER_KEY", WeatherManagerTest.serverAnswer(0)).commit();
        PeerNode phone = LinkFixture.link("phone");
        FaceTestSupport.install(phone, WeatherManagerTest.WEATHER_FACE);
        phone.messages.clear();
        Intent request = new Intent("com.dornerex.app.weather.request").setPackage(app.getPackageName())
                .putExtra("hasWeatherNotify", true);

        app.sendBroadcast(request);
        LinkFixture.idle();
        assertEquals(List.of("/path_weather>>has_notify"), paths(phone));
        assertEquals("杭州 18", FaceTextFormatter.getInstance().format("#WLC# #WCT#", 0));

        // The watch takes the link for down: the request is not sent.
        ConnectionManager.getInstance().setConnected(false);
        app.sendBroadcast(request);
        LinkFixture.idle();
        assertEquals(1, phone.messages.size());
        drawer.destroy();
    }
}
