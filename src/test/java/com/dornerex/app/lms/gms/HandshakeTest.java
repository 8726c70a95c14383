package com.dornerex.app.lms.gms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dornerex.app.PhoneTestRunner;
import com.dornerex.app.application.PhoneApplication;
import com.dornerex.app.lms.service.ActiveRecordService;
import com.dornerex.app.lmslib.dataitem.internal.LmsMessageEvent;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PeerNode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/** The start/reply handshake between the phone and the watch (one listener serves both sides). */
@RunWith(PhoneTestRunner.class)
public class HandshakeTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        app = LinkFixture.start(false);
        // the phone's launcher, which the connected notification opens
        ComponentName launcher = new ComponentName(app, "com.dornerex.app.Launcher");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    /** The alarm that the link armed (the phone's start also arms the hourly ActiveRecordService one). */
    ShadowAlarmManager.ScheduledAlarm linkAlarm() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (!intent.getComponent().getClassName().equals(ActiveRecordService.class.getName())) {
                return alarm;
            }
        }
        return null;
    }

    @Test
    public void linkStateIsBroadcastAndAnUnpushedLinkArmsTheActivateCheck() throws Exception {
        List<Integer> states = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                states.add(intent.getIntExtra("KEY_CONNECT_STATUS", 0));
            }
        }, new IntentFilter("ACTION_CONNECT_STATUS"));
        LinkFixture.listen(WearListenerService.class);

        PeerNode.attach("watch");
        LinkFixture.idle();
        ShadowAlarmManager.ScheduledAlarm check = linkAlarm();
        ConnectionManager.getInstance().setPushed(true);
        assertNull(linkAlarm()); // once pushed, the 2-second check no longer wakes the phone
        PeerNode.detach();
        LinkFixture.idle();

        assertEquals(List.of(1030, 1024, 1026), new ArrayList<>(new LinkedHashSet<>(states)));
        assertEquals(2000, check.interval);
        Intent activate = shadowOf(check.operation).getSavedIntent();
        assertEquals(GMSActivateService.class.getName(), activate.getComponent().getClassName());
        assertEquals(0, activate.getIntExtra("type", -1));
    }

    /** Through the phone's start, which records its version code (1, from its manifest). */
    @Test
    @Config(application = PhoneApplication.class)
    public void phoneActivationIsAnsweredAndEndsWithTheConnectedNotification() throws Exception {
        BluetoothAdapter.getDefaultAdapter().setName("Watch 1");
        LinkFixture.listen(WearListenerService.class);
        PeerNode peer = LinkFixture.link("watch");
        GMSActivateService service = Robolectric.buildIntentService(GMSActivateService.class).create().get();

        // phone: the activate check sends its version
        Intent activate = shadowOf(linkAlarm().operation).getSavedIntent();
        service.onHandleIntent(activate);
        MessageEvent start = peer.messages.get(0);
        assertEquals("/path_bluetooth_connect>>start_drawer_service", start.getPath());
        assertArrayEquals(new byte[] {0, 0, 0, 1}, start.getData());

        // watch: opens the drawer and replies with its Bluetooth name
        peer.sendMessage(start.getPath(), start.getData());
        LinkFixture.await(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals("com.dornerex.app.start_drawer", shadowOf(app).getBroadcastIntents().get(0).getAction());
        service.onHandleIntent(shadowOf(app).getNextStartedService());
        MessageEvent reply = peer.messages.get(1);
        assertEquals("/path_bluetooth_connect>>reply_start_drawer_service", reply.getPath());

        // phone: shows the connected notification and keeps the watch's name
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        peer.sendMessage(reply.getPath(), reply.getData());
        LinkFixture.await(() -> ConnectionManager.getInstance().isPushed());
        Notification connected = shadowOf(notifications).getNotification(3);
        assertEquals("手表已连接", shadowOf(connected).getContentText());
        assertEquals("Watch 1", app.getSharedPreferences("clock_service", Context.MODE_PRIVATE).getString("connected_node_name", null));
        assertTrue(ConnectionManager.getInstance().isPushed());
    }

    @Test
    public void aSendThatKeepsFailingIsRetriedOnlyAFewTimes() throws Exception {
        LinkFixture.link("watch");
        PeerNode.detach(); // the link drops without the listener hearing it: the phone still counts itself connected
        GMSActivateService service = Robolectric.buildIntentService(GMSActivateService.class).create().get();

        service.onHandleIntent(new Intent(app, GMSActivateService.class).putExtra("type", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(ReplyCallback.MAX_RETRIES + 2));
        assertTrue(ConnectionManager.getInstance().isConnected());
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aPeerWithAHigherVersionGetsNoReply() {
        new ActivateMessageListener().onMessage(new LmsMessageEvent(1,
                "/path_bluetooth_connect>>start_drawer_service", new byte[] {0, 0, 0, 2}, "phone"));

        assertNull(shadowOf(app).peekNextStartedService());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
