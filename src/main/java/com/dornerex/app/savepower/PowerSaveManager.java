package com.dornerex.app.savepower;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dornerex.app.privatelib.utils.AppContext;
import com.dornerex.app.privatelib.utils.LogUtil;

import java.util.Calendar;

/**
 * Switches the watch's Bluetooth off for the night window that the phone sets, and on again after
 * it, by daily alarms to BluetoothAlarmReceiver, and, when the phone's saving while charging is on,
 * while the charger is plugged in. It remembers why Bluetooth was last switched off, so the morning
 * alarm and the unplugged charger switch on only what they switched off.
 */
public class PowerSaveManager {
    static final String ACTION_OFF = "com.dornerex.app.turnoffbluetoothwithalarm";
    static final String ACTION_ON = "com.dornerex.app.turnonbluetoothwithalarm";

    private static PowerSaveManager instance;

    public static synchronized PowerSaveManager getInstance() {
        if (instance == null) {
            instance = new PowerSaveManager();
        }
        return instance;
    }

    private Context getContext() {
        return AppContext.getInstance().getContext();
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences("savePowerMode", Context.MODE_PRIVATE);
    }

    /**
     * Arms the two daily alarms (off at the start, on at the end of the window), or cancels them.
     */
    public void setAlarmMode(boolean on, int startHour, int startMinute, int endHour, int endMinute) {
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        PendingIntent off = alarmIntent(ACTION_OFF);
        PendingIntent onIntent = alarmIntent(ACTION_ON);
        alarmManager.cancel(off);
        alarmManager.cancel(onIntent);
        if (on) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextTime(startHour, startMinute),
                    AlarmManager.INTERVAL_DAY, off);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, nextTime(endHour, endMinute),
                    AlarmManager.INTERVAL_DAY, onIntent);
        }
        LogUtil.info("PowerSaveManager", "night window " + on + " " + startHour + ":" + startMinute
                + "-" + endHour + ":" + endMinute);
    }

    private PendingIntent alarmIntent(String action) {
        Intent intent = new Intent(getContext(), BluetoothAlarmReceiver.class).setAction(action);
        return PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** The next time of day at hour:minute, today or else tomorrow. */
    private static long nextTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    /** The phone's saving while charging (充电时省电), kept under the phone's own key. */
    public void setChargingMode(boolean on) {
        getPreferences().edit().putBoolean("isSavePowerChargingON", on).commit();
    }

    /** Plugged in with the saving on, Bluetooth goes off; unplugged, it comes back. */
    public void onChargerChanged(boolean connected) {
        if (!connected) {
            turnOnBluetooth(BluetoothOpenType.BluetoothOpenTypeCharge);
        } else if (getPreferences().getBoolean("isSavePowerChargingON", false)) {
            turnOffBluetooth(BluetoothOpenType.BluetoothOpenTypeCharge);
        }
    }

    public void turnOffBluetooth(BluetoothOpenType type) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            getPreferences().edit().putInt("bluetoothOffType", type.getValue()).commit();
            adapter.disable();
        }
    }

    /**
     * An alarm or the charger switches on only after it switched off; any other reason switches on.
     */
    public void turnOnBluetooth(BluetoothOpenType type) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        int offType = getPreferences().getInt("bluetoothOffType", BluetoothOpenType.BluetoothOpenTypeUnknown.getValue());
        if (adapter == null || adapter.isEnabled()
                || ((type == BluetoothOpenType.BluetoothOpenTypeAlarm || type == BluetoothOpenType.BluetoothOpenTypeCharge)
                && offType != type.getValue())) {
            return;
        }
        getPreferences().edit().putInt("bluetoothOffType", BluetoothOpenType.BluetoothOpenTypeUnknown.getValue()).commit();
        adapter.enable();
    }

    /** Leaving airplane mode brings Bluetooth back. */
    public void onAirplaneModeOff() {
        turnOnBluetooth(BluetoothOpenType.BluetoothOpenTypeFlyMode);
    }
}
