package com.dornerex.app.savepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.service.DrawerService;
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
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PowerSaveManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ServiceController<DrawerService> drawer;
    private PeerNode phone;

    @Before
    public void setUp() {
        drawer = LinkFixture.watch();
        phone = LinkFixture.link("phone");
    }

    @After
    public void tearDown() {
        drawer.destroy();
    }

    private static void push(PeerNode phone, boolean on) {
        PutDataMapRequest window = PutDataMapRequest.create("/path_saving_power");
        window.getDataMap().putBoolean("isAlarmModeOn", on);
        window.getDataMap().putInt("startHour", 23);
        window.getDataMap().putInt("startMinute", 30);
        window.getDataMap().putInt("endHour", 7);
        window.getDataMap().putInt("endMinute", 0);
        phone.putDataItem(window.asPutDataRequest());
    }

    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        LinkFixture.idle();
    }

    /** The night window pushed from the phone arms the daily Bluetooth alarms: off at its start, on at its
     * end; the morning alarm turns on only what the night alarm turned off, leaving airplane mode turns
     * it on; switching the window off cancels the alarms. */
    @Test
    public void theNightWindowSchedulesTheBluetoothAlarms() {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        int before = shadowOf(alarms).getScheduledAlarms().size();

        push(phone, true);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(before + 2, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm off = null;
        ShadowAlarmManager.ScheduledAlarm on = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            String action = shadowOf(alarm.operation).getSavedIntent().getAction();
            if ("com.dornerex.app.turnoffbluetoothwithalarm".equals(action)) off = alarm;
            if ("com.dornerex.app.turnonbluetoothwithalarm".equals(action)) on = alarm;
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(off.triggerAtTime);
        assertEquals(23, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, time.get(Calendar.MINUTE));
        time.setTimeInMillis(on.triggerAtTime);
        assertEquals(7, time.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, off.interval);

        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();
        fire(off);
        assertFalse(bluetooth.isEnabled());
        fire(on);
        assertTrue(bluetooth.isEnabled());
        // Switched off by hand, it stays off in the morning; leaving airplane mode turns it on.
        PowerSaveManager.getInstance().turnOffBluetooth(BluetoothOpenType.BluetoothOpenTypeManual);
        fire(on);
        assertFalse(bluetooth.isEnabled());
        Settings.Global.putInt(app.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        app.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        LinkFixture.idle();
        assertTrue(bluetooth.isEnabled());

        push(phone, false);
        assertEquals(before, shadowOf(alarms).getScheduledAlarms().size());
    }

    private void charger(String action) {
        app.sendBroadcast(new Intent(action));
        LinkFixture.idle();
    }

    /** With the phone's saving while charging on, Bluetooth is off while the charger is in and comes back when
     * it is out, unless the user had switched it off; with the saving off, charging leaves it on. */
    @Test
    public void savingWhileChargingSwitchesBluetoothOffUntilUnplugged() {
        PutDataMapRequest charging = PutDataMapRequest.create("/path_saving_power");
        charging.getDataMap().putBoolean("isChargingModeOn", true);
        phone.putDataItem(charging.asPutDataRequest());
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        bluetooth.enable();

        charger(Intent.ACTION_POWER_CONNECTED);
        assertFalse(bluetooth.isEnabled());
        charger(Intent.ACTION_POWER_DISCONNECTED);
        assertTrue(bluetooth.isEnabled());
        bluetooth.disable();
        charger(Intent.ACTION_POWER_CONNECTED);
        charger(Intent.ACTION_POWER_DISCONNECTED);
        assertFalse(bluetooth.isEnabled());

        bluetooth.enable();
        charging.getDataMap().putBoolean("isChargingModeOn", false);
        phone.putDataItem(charging.asPutDataRequest());
        charger(Intent.ACTION_POWER_CONNECTED);
        assertTrue(bluetooth.isEnabled());
    }
}
