package com.dornerex.app.savepower;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BluetoothAlarmReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // The alarm actions turn Bluetooth off or on tagged Alarm. The manual action can only turn
        // it on. The charger plugged in or out goes to the saving while charging. Any other action
        // is ignored.
        if(action.equals("com.dornerex.app.turnoffbluetoothwithalarm")) {
            PowerSaveManager.getInstance().turnOffBluetooth(BluetoothOpenType.BluetoothOpenTypeAlarm);
        } else if(action.equals("com.dornerex.app.turnonbluetoothwithalarm")) {
            PowerSaveManager.getInstance().turnOnBluetooth(BluetoothOpenType.BluetoothOpenTypeAlarm);
        } else if(action.equals("com.dornerex.app.turnonbluetoothwithmanual")) {
            PowerSaveManager.getInstance().turnOnBluetooth(BluetoothOpenType.BluetoothOpenTypeManual);
        } else if(action.equals(Intent.ACTION_POWER_CONNECTED) || action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            PowerSaveManager.getInstance().onChargerChanged(action.equals(Intent.ACTION_POWER_CONNECTED));
        }
    }
}
