package com.dornerex.app.lmslib.dataitem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LmsDataItemTest {

    @Test
    public void dataMapSurvivesTheItemsParcelAndItsAssetComesBackAsBytes() {
        PutDataMapRequest put = PutDataMapRequest.create("/PATH_INCOMING_CALL_DATA_ITEM");
        DataMap map = put.getDataMap();
        map.putString("command", "start_call");
        map.putString("tag", null);
        map.putInt("pri", 1);
        map.putLong("time_stamp", 1L << 40);
        map.putDouble("call_time", 1.5e12);
        map.putBoolean("hasLocation", true);
        map.putLongArray("vibrate", new long[] {0, 250});
        map.putAsset("icon", Asset.createFromBytes(new byte[] {5, 6, 7}));
        map.putAsset("background", Asset.createFromBytes(new byte[] {8, 9}));
        map.putString("title", "Mom");
        map.putString("text", "calling");
        map.putInt("notify_id", 7);
        DataMap day = new DataMap();
        day.putInt("steps", 8000);
        ArrayList<DataMap> days = new ArrayList<>();
        days.add(day);
        map.putDataMapArrayList("dailyStats", days);

        Parcel parcel = Parcel.obtain();
        new LmsDataItem(put.asPutDataRequest()).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LmsDataItem copy = (LmsDataItem) LmsDataItem.CREATOR.createFromParcel(parcel);
        DataMap back = copy.getDataMapFromDataItem();

        assertEquals("/PATH_INCOMING_CALL_DATA_ITEM", copy.getUri().getPath());
        assertEquals("start_call", back.getString("command"));
        assertTrue(back.containsKey("tag"));
        assertNull(back.getString("tag"));
        assertEquals(1, back.getInt("pri"));
        assertEquals(1L << 40, back.getLong("time_stamp"));
        assertEquals(1.5e12, back.getDouble("call_time"), 0);
        assertTrue(back.getBoolean("hasLocation"));
        assertArrayEquals(new long[] {0, 250}, (long[]) back.get("vibrate"));
        assertArrayEquals(new byte[] {5, 6, 7}, back.getByteArray("icon"));
        assertArrayEquals(new byte[] {8, 9}, back.getByteArray("background"));
        assertEquals("Mom", back.getString("title"));
        assertEquals(8000, back.getDataMapArrayList("dailyStats").get(0).getInt("steps"));
    }
}
