package com.velroto.superyellowpage.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.dornerex.app.PhoneTestRunner;
import com.dornerex.app.lms.gms.LinkFixture;
import com.ricky.android.common.thread.ThreadPoolManager;
import com.velroto.superyellowpage.ResultCallback;
import com.velroto.superyellowpage.modelbean.Address;
import com.velroto.superyellowpage.provider.ServiceLocator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(PhoneTestRunner.class)
public class SystemLocatorTest {

    /** On Wi-Fi with the network provider on, as the yellow-page service makes it. */
    private static SystemLocator wifiLocator(Application app) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        SystemLocator locator = (SystemLocator) VelrotoApiFactory.createLocator(VelrotoApiFactory.LocationMode.YULORELOCATION);
        locator.init(app);
        return locator;
    }

    /** Collects what the locator reports into answers. */
    private static ResultCallback into(List<Object> answers) {
        return new ResultCallback() {
            @Override
            public void onResult(Address address) {
                answers.add(address);
            }

            @Override
            public void onFailure() {
                answers.add("failure");
            }
        };
    }

    /**
     * The locator keeps the first fix and stops listening; turning it into the home city takes the
     * nearby query, which refuses without the app's SDK key, so no city is kept or reported.
     */
    @Test
    public void fixIsKeptButTheHomeCityNeedsCredentials() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        List<Object> answers = new ArrayList<>();
        SystemLocator locator = wifiLocator(app);
        locator.setCallback(into(answers));
        assertFalse(shadowOf(locationManager).getRequestLocationUpdateListeners().isEmpty());
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(39.95);
        fix.setLongitude(116.43);
        shadowOf(locationManager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadPoolManager.getInstance().getExecutor();
        for (int i = 0; i < 500 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shadowOf(locationManager).getRequestLocationUpdateListeners().isEmpty());
        assertEquals(0, ServiceLocator.getPreferences(app).getInt("LocationCityId", 0));
        assertTrue(answers.isEmpty());
        assertThrows(IllegalArgumentException.class, () -> VelrotoApiFactory.create(app).queryNearby(116.43, 39.95, 0));
    }

    @Test
    public void noFixInFiveSecondsFailsAndStopsListening() {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> answers = new ArrayList<>();
        wifiLocator(app).setCallback(into(answers));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("failure"), answers);
        assertTrue(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getRequestLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aThreadWithoutALooperGetsOneBeforeItAsks() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SystemLocator locator = wifiLocator(app);
        Throwable[] failed = {null};
        Thread worker = new Thread(() -> {
            try {
                locator.setCallback(into(new ArrayList<>()));
            } catch (Throwable e) {
                failed[0] = e;
            }
        });
        worker.start();
        LinkFixture.await(() -> locator.handler != null || !worker.isAlive());

        assertNull(failed[0]);
        assertFalse(shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).getRequestLocationUpdateListeners().isEmpty());
        locator.handler.getLooper().quit();
        worker.join();
    }
}
