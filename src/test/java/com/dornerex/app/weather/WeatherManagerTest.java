package com.dornerex.app.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.widget.TextView;

import com.dornerex.app.R;
import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.privatelib.watchface.FaceTestSupport;
import com.dornerex.app.privatelib.watchface.FaceTextFormatter;
import com.dornerex.app.service.DrawerService;
import com.dornerex.app.weather.activity.WeatherNotificationActivity;
import com.google.android.gms.wearable.PeerNode;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class WeatherManagerTest {

    /** A face that shows the place, the temperature and the sky: the face's weather source then runs. */
    static final String WEATHER_FACE = "[{\"id\":1,\"type\":\"text\",\"text\":\"#WLC# #WCT# #WCCT#\",\"x\":\"10\",\"y\":\"40\","
            + "\"r\":\"0\",\"size\":\"30\",\"color\":\"-1\",\"opacity\":\"100\"}]";

    /** The weather server's answer for a place of the tests' weather data file. */
    static String serverAnswer(int place) throws Exception {
        JSONArray places = new JSONArray(new String(Files.readAllBytes(Paths.get("src/test/resources/weather/weather.json")), "UTF-8"));
        return new JSONObject().put("status", "OK").put("weather", new JSONArray().put(places.get(place))).toString();
    }

    /** The phone sends the weather of a place of the tests' weather data file, with its notification or not. */
    public static void sendWeather(PeerNode phone, int place, boolean notify) throws Exception {
        PutDataMapRequest put = PutDataMapRequest.create("/path_weather");
        put.getDataMap().putString("weather", serverAnswer(place));
        put.getDataMap().putBoolean("hasLocation", true);
        put.getDataMap().putBoolean("has_weather_notify", notify);
        put.getDataMap().putLong("time_stamp", System.currentTimeMillis());
        phone.putDataItem(put.asPutDataRequest());
        LinkFixture.idle();
    }

    static Activity open(PendingIntent page) {
        Intent intent = shadowOf(page).getSavedIntent();
        return Robolectric.buildActivity(WeatherNotificationActivity.class, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void phoneWeatherFeedsTheFaceAndItsNotificationOpensTheWeatherScreenAndMutes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DrawerService> drawer = LinkFixture.watch();
        PeerNode phone = LinkFixture.link("phone");
        FaceTestSupport.install(phone, WEATHER_FACE);

        sendWeather(phone, 1, true);

        assertEquals("北京 -3 晴", FaceTextFormatter.getInstance().format("#WLC# #WCT# #WCCT#", 0));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getNotification(WeatherManager.NOTIFY_ID);
        Notification.WearableExtender pages = new Notification.WearableExtender(notification);
        Activity now = open(pages.getDisplayIntent());
        assertEquals("-3° 北京 210 重度污染", text(now, R.id.tv_weather_temp) + " " + text(now, R.id.tv_weather_city)
                + " " + text(now, R.id.tv_weather_aqi) + " " + text(now, R.id.tv_weather_aqi_desc));
        Activity days = open(new Notification.WearableExtender(pages.getPages().get(0)).getDisplayIntent());
        assertEquals("周二 -1° -10°", text(days, R.id.tv_future_weather_day1) + " "
                + text(days, R.id.tv_future_weather_high1) + " " + text(days, R.id.tv_future_weather_low1));

        notification.actions[0].actionIntent.send();
        LinkFixture.idle();
        assertNull(shadowOf(notifications).getNotification(WeatherManager.NOTIFY_ID));
        assertTrue(WeatherRequestManagerTest.paths(phone).contains("/path_weather>>mute"));
        drawer.destroy();
    }
}
