package com.dornerex.app.lmslib.dataitem;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LmsApiClientTest {

    @Test
    public void clientBindsTheClockServiceThenPutsItemsAndSendsRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> got = new ArrayList<>();
        List<Message> received = new ArrayList<>();
        Messenger clock = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                received.add(Message.obtain(msg));
            }
        });
        // the clock service host (left out of the build, see README) answers this action
        ComponentName clockService = new ComponentName(app, "com.dornerex.app.lms.service.ClockService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(clockService);
        shadowOf(app.getPackageManager()).addIntentFilterForService(clockService, new IntentFilter("com.dornerex.app.lms.clockservice"));
        shadowOf(app).setComponentNameAndServiceForBindService(clockService, clock.getBinder());

        LmsApiClient client = new LmsApiClient.Builder(app).addConnectionCallbacks(new LmsApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle connectionHints) {
                got.add("connected");
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        }).build();
        client.connect();
        assertFalse(client.isConnected()); // until the service answers the bind
        shadowOf(Looper.getMainLooper()).idle();
        client.putBytes("message_change_face", new byte[] {0, 0, 0, 7}).await();
        client.sendSyncRequest().await();
        client.sendConfiguration(new ConnectionConfiguration("AA:BB:CC:DD:EE:FF")).await();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("connected"), got);
        assertEquals(List.of(11001, 11002, 11004), List.of(received.get(0).what, received.get(1).what, received.get(2).what));
        DataMap item = ((LmsDataItem) received.get(0).obj).getDataMapFromDataItem();
        assertEquals("message_change_face", item.getString("_path"));
        assertArrayEquals(new byte[] {0, 0, 0, 7}, item.getByteArray("_message"));
        assertEquals("AA:BB:CC:DD:EE:FF", ((ConnectionConfiguration) received.get(2).obj).getAddress());
    }

    public static class Recorder extends LmsWearableListenerService {
        final List<String> got = new ArrayList<>();

        @Override
        public void onMessageReceived(MessageEvent messageEvent) {
            got.add("message " + messageEvent.getPath() + " " + messageEvent.getData().length);
        }

        @Override
        public void onDataChanged(LmsDataEventBuffer dataEvents) {
            for (Object event : dataEvents.getEvents()) {
                got.add("data " + ((DataEvent) event).getDataItem().getUri().getPath() + " " + ((DataEvent) event).getEventType());
            }
        }
    }

    @Test
    public void listenerServiceSplitsWhatItReceivesIntoMessagesAndDataEvents() throws Exception {
        Recorder service = Robolectric.buildService(Recorder.class).create().get();
        Messenger messenger = new Messenger(service.onBind(new Intent()));
        PutDataMapRequest deleted = PutDataMapRequest.create("/PATH_NOTIFICATION_DATA_ITEM");
        deleted.getDataMap().putInt("event_type", DataEvent.TYPE_DELETED);

        for (LmsDataItem item : List.of(new LmsDataItem("message_change_face", new byte[] {0, 0, 0, 7}),
                new LmsDataItem(deleted.asPutDataRequest()))) {
            Message message = Message.obtain(null, 1000);
            message.getData().putParcelable("dataholder", new LmsDataHolder(item));
            messenger.send(message);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("message message_change_face 4", "data /PATH_NOTIFICATION_DATA_ITEM 2"), service.got);
    }
}
