package com.dornerex.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dornerex.app.activity.NewMainWatchActivity;
import com.dornerex.app.glance.view.GlanceLayout;
import com.dornerex.app.lms.gms.LinkFixture;
import com.google.android.gms.wearable.PeerNode;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class DrawerServiceTest {
    private Application app;
    private ServiceController<DrawerService> drawer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        DrawerService.viewsSuspended = false;
        drawer = LinkFixture.watch();
        LinkFixture.idle();
    }

    @After
    public void tearDown() {
        if (drawer != null) {
            drawer.destroy();
        }
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static void touch(View view, int action, float x) {
        MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 100, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The overlay (started on com.dornerex.app.start_drawer, arming the 20:00 sports alarm): a swipe from
     * its edge strip towards the middle opens the app grid; the strip hides while a screen suspends it or
     * the screen is off, and shows again after. */
    @Test
    public void aSwipeFromTheEdgeOpensTheGrid() {
        while (shadowOf(app).getNextStartedService() != null) {
            // the start's own services
        }
        app.sendBroadcast(new Intent("com.dornerex.app.start_drawer"));
        LinkFixture.idle();
        assertEquals(DrawerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Calendar sports = Calendar.getInstance();
        sports.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        assertEquals(20, sports.get(Calendar.HOUR_OF_DAY));

        DrawerService service = drawer.get();
        View strip = service.contentView;
        assertEquals(View.VISIBLE, strip.getVisibility());
        touch(strip, MotionEvent.ACTION_DOWN, 300);
        touch(strip, MotionEvent.ACTION_MOVE, 290);
        assertEquals(null, shadowOf(service).getNextStartedActivity());
        touch(strip, MotionEvent.ACTION_MOVE, 300 - service.screenWidth / 2);
        Intent grid = shadowOf(service).getNextStartedActivity();
        assertEquals(NewMainWatchActivity.class.getName(), grid.getComponent().getClassName());
        assertTrue((grid.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        DrawerService.viewsSuspended = true;
        drawer.startCommand(0, 1);
        assertEquals(View.GONE, strip.getVisibility());
        DrawerService.viewsSuspended = false;
        drawer.startCommand(0, 2);
        assertEquals(View.VISIBLE, strip.getVisibility());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        LinkFixture.idle();
        assertEquals(View.GONE, strip.getVisibility());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        LinkFixture.idle();
        assertEquals(View.VISIBLE, strip.getVisibility());
    }

    /** The phone's incoming-call item reaches the overlay through the listener service: the caller's
     * location shows, and goes after half a second. */
    @Test
    public void theIncomingCallItemShowsTheCallersLocation() throws Exception {
        PeerNode phone = LinkFixture.link("phone");
        PutDataMapRequest item = PutDataMapRequest.create("/PATH_INCOMING_CALL_DATA_ITEM");
        item.getDataMap().putString("command", "update_call_info");
        item.getDataMap().putString("display_name", "北京 移动");
        phone.putDataItem(item.asPutDataRequest());

        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (start.getAction() == null); // the start's own DrawerService start comes first
        drawer.withIntent(start).startCommand(0, 3);
        assertEquals(View.VISIBLE, drawer.get().locationText.getVisibility());
        assertEquals("北京 移动", drawer.get().locationText.getText().toString());
        LinkFixture.await(() -> drawer.get().locationText.getVisibility() == View.GONE);
        assertEquals(View.GONE, drawer.get().locationText.getVisibility());
    }

    /** When the overlay stops, its windows (edge strip, caller's location, glance pages) leave the screen. */
    @Test
    public void stoppingTheOverlayRemovesItsWindows() {
        View strip = drawer.get().contentView;
        touch(strip, MotionEvent.ACTION_DOWN, 300);
        touch(strip, MotionEvent.ACTION_UP, 300);
        LinkFixture.idle();
        assertTrue(windows().get(windows().size() - 1) instanceof GlanceLayout);
        drawer.destroy();
        drawer = null;
        assertEquals(List.of(), windows());
    }
}
