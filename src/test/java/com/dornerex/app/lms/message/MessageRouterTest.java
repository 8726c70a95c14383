package com.dornerex.app.lms.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.lms.gms.WearListenerService;
import com.dornerex.app.lmslib.dataitem.MessageEvent;
import com.dornerex.app.lmslib.dataitem.internal.LmsMessageEvent;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PeerNode;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageRouterTest {
    final List<String> received = new CopyOnWriteArrayList<>();

    final MessageListener listener = new MessageListener() {
        @Override
        public void onMessage(MessageEvent event) {
            received.add(event.getPath() + " " + new String(event.getData()));
        }

        @Override
        public void onDataEvent(DataEvent event) {
            received.add(event.getDataItem().getUri().getPath() + " "
                    + DataMapItem.fromDataItem(event.getDataItem()).getDataMap().getString("city"));
        }
    };

    @Before
    public void setUp() {
        LinkFixture.start(true);
    }

    /** The watch's listener service runs, the listener is on the weather route, and the phone is linked. */
    private PeerNode phoneLinkedToTheWeatherRoute() throws Exception {
        LinkFixture.listen(WearListenerService.class);
        MessageRouter.getInstance().register(listener, "/path_weather");
        return LinkFixture.link("phone");
    }

    @Test
    public void messagesGoByTheTextBeforeTheArrowsAndDataItemsByTheirWholePath() throws Exception {
        PeerNode peer = phoneLinkedToTheWeatherRoute();

        peer.sendMessage("/path_weather>>has_notify", "1".getBytes());
        PutDataMapRequest put = PutDataMapRequest.create("/path_weather");
        put.getDataMap().putString("city", "Hangzhou");
        peer.putDataItem(put.asPutDataRequest());
        PutDataMapRequest other = PutDataMapRequest.create("/path_weather/more");
        other.getDataMap().putString("city", "Shanghai");
        peer.putDataItem(other.asPutDataRequest());
        LinkFixture.await(() -> received.size() >= 2);

        assertTrue(received.contains("/path_weather>>has_notify 1"));
        assertTrue(received.contains("/path_weather Hangzhou"));
        assertEquals(2, received.size());
    }

    /** A message that asks for an ack reaches its listener, without the ack id. */
    @Test
    public void aMessageThatAsksForAnAckReachesItsListener() throws Exception {
        PeerNode peer = phoneLinkedToTheWeatherRoute();

        peer.sendMessage("/path_weather>>has_notify<<42", "1".getBytes());
        LinkFixture.await(() -> !received.isEmpty());

        assertEquals(List.of("/path_weather>>has_notify 1"), received);
    }

    @Test
    public void pathSplitKeepsOnlyTheFirstPartAndDropsPathsWithoutArrows() {
        MessageRouter router = MessageRouter.getInstance();
        router.register(listener, "/path_face");
        router.dispatchMessageEvent(new LmsMessageEvent(1, "/path_face>>change>>now", "a".getBytes(), "n"));
        router.dispatchMessageEvent(new LmsMessageEvent(2, "/path_face", "b".getBytes(), "n"));
        router.dispatchMessageEvent(new LmsMessageEvent(3, "/path_face_x>>change", "c".getBytes(), "n"));
        router.unregister("/path_face");
        router.dispatchMessageEvent(new LmsMessageEvent(4, "/path_face>>change", "d".getBytes(), "n"));

        assertEquals(List.of("/path_face>>change>>now a"), received);
    }
}
