package com.dornerex.app.handler;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.dornerex.app.lms.message.MessageListener;
import com.dornerex.app.lmslib.dataitem.MessageEvent;
import com.dornerex.app.savepower.PowerSaveManager;

/**
 * The watch end of /path_saving_power: the night window set on the phone ({isAlarmModeOn,
 * startHour, startMinute, endHour, endMinute}) and its saving while charging (isChargingModeOn) go
 * to PowerSaveManager.
 */
public class SavingPowerHandler implements MessageListener {

    @Override
    public void onMessage(MessageEvent event) {
    }

    @Override
    public void onDataEvent(DataEvent event) {
        DataMap map = DataMapItem.fromDataItem(event.getDataItem()).getDataMap();
        if (map.containsKey("isAlarmModeOn")) {
            PowerSaveManager.getInstance().setAlarmMode(map.getBoolean("isAlarmModeOn"),
                    map.getInt("startHour"), map.getInt("startMinute"),
                    map.getInt("endHour"), map.getInt("endMinute"));
        }
        if (map.containsKey("isChargingModeOn")) {
            PowerSaveManager.getInstance().setChargingMode(map.getBoolean("isChargingModeOn"));
        }
    }
}
