package com.dornerex.app.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.dornerex.app.activity.FaceTutorialNextClickListener;
import com.dornerex.app.lms.gms.LinkFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SportsServiceTest {

    @Test
    public void trackingAddsReadingsToTodayAndRefreshesTheScreens() throws Exception {
        Context app = SportsFixture.start();
        for (int counter : new int[] {1000, 1100}) {
            Thread.sleep(5);
            new StepCounterAlarmReceiver().onReceive(app, new Intent("fensatec.health.alarm"));
            SportsFixture.count(counter);
        }
        int[] refreshes = {0};
        SportsRefreshRegistry.getInstance().register(() -> refreshes[0]++);
        Robolectric.buildService(SportsService.class).create();

        SportsService.getInstance().startTracking();
        Thread.sleep(5);
        SportsFixture.count(1250);
        LinkFixture.idle();
        assertEquals(250, StatsAggregator.create(app).getTodaySteps());
        assertEquals(1, refreshes[0]);
        assertEquals(2, StepRecordStore.getInstance(app).loadAll().size());

        SportsService.getInstance().stopTracking();
        SportsFixture.count(1400);
        LinkFixture.idle();
        assertEquals(250, StatsAggregator.create(app).getTodaySteps());
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void aWatchScreenInFrontTracksAndOneLeavingStops() throws Exception {
        SportsFixture.start();
        Robolectric.buildService(SportsService.class).create();
        int others = shadowOf(SportsFixture.sensorManager()).getListeners().size();

        ActivityController<FaceTutorialNextClickListener> screen = Robolectric.buildActivity(FaceTutorialNextClickListener.class).setup();
        assertEquals(others + 1, shadowOf(SportsFixture.sensorManager()).getListeners().size());
        screen.pause();
        assertEquals(others, shadowOf(SportsFixture.sensorManager()).getListeners().size());
    }
}
