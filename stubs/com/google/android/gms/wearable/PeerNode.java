/*
 * Stand-in for Google Play services' Wearable data layer (com.google.android.gms.common.* and
 * com.google.android.gms.wearable.*, the older GoogleApiClient / Wearable.DataApi / MessageApi /
 * NodeApi shape): the client library needs Play services and a paired device, which these machines
 * lack. Only the members the project calls are here. DataMap really serialises; GoogleApiClient
 * connects asynchronously and never fails; with no peer, getConnectedNodes answers no node and
 * sendMessage answers status 4000 as a disconnected link would; putDataItem always succeeds.
 *
 * This class is the other device (the watch for the phone program, the phone for the watch app),
 * which whoever runs the program (a test, or the start helper) attaches. Peer API:
 *
 *   PeerNode peer = PeerNode.attach("phone");  // the link is up: NodeApi answers this node, the
 *                                               // running listener service gets onPeerConnected
 *   peer.messages    // each MessageEvent this program sent to the node (getPath, getData), in order
 *   peer.dataItems   // each DataItem this program put while attached; read one with
 *                    // DataMapItem.fromDataItem(item).getDataMap()
 *   peer.sendMessage("/path_x>>action", bytes);         // into the listener's onMessageReceived
 *   PutDataMapRequest put = PutDataMapRequest.create("/path_x");
 *   put.getDataMap().putString("k", "v");
 *   peer.putDataItem(put.asPutDataRequest());           // into the listener's onDataChanged
 *                                                       // (one TYPE_CHANGED event; its assets can
 *                                                       // then be read with DataApi.getFdForAsset)
 *   peer.deleteDataItem(put.asPutDataRequest());        // the peer deletes that item: onDataChanged
 *                                                       // gets one TYPE_DELETED event of it
 *   PeerNode.detach();  // the link drops: onPeerDisconnected; sends to the node answer status 4000
 *
 * The listener is this program's WearableListenerService subclass that runs (created last, not yet
 * destroyed), e.g. under Robolectric
 *   Robolectric.buildService(DataWearableListenerService.class).create().get()   (watch)
 *   Robolectric.buildService(DataLayerListenerService.class).create().get()      (phone)
 * Deliveries run on the caller's thread. The program learns the node id the usual way
 * (NodeApi.getConnectedNodes); result callbacks run on the main looper, so under Robolectric run
 * shadowOf(Looper.getMainLooper()).idle() after a call whose callback matters (a failed send
 * answers its callback a second later: idleFor(Duration.ofSeconds(1))).
 */
package com.google.android.gms.wearable;

import android.net.Uri;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PeerNode implements Node {
    static volatile PeerNode attached;

    private final String id;
    /** Messages this program sent to the peer. */
    public final List<MessageEvent> messages = new CopyOnWriteArrayList<MessageEvent>();
    /** Data items this program put while the peer was attached. */
    public final List<DataItem> dataItems = new CopyOnWriteArrayList<DataItem>();

    private PeerNode(String id) {
        this.id = id;
    }

    /** Attaches a peer with this node id in place of any other, and tells the running listener. */
    public static PeerNode attach(String id) {
        detach();
        PeerNode peer = new PeerNode(id);
        attached = peer;
        WearableListenerService listener = WearableListenerService.running;
        if (listener != null) {
            listener.onPeerConnected(peer);
        }
        return peer;
    }

    /** Drops the attached peer, if any, and tells the running listener. */
    public static void detach() {
        PeerNode peer = attached;
        attached = null;
        WearableListenerService listener = WearableListenerService.running;
        if (peer != null && listener != null) {
            listener.onPeerDisconnected(peer);
        }
    }

    @Override
    public String getId() {
        return id;
    }

    /** The peer sends a message: the running listener's onMessageReceived gets it. */
    public void sendMessage(String path, byte[] data) {
        listener().onMessageReceived(Wearable.message(path, data, id));
    }

    /** The peer puts a data item: the running listener's onDataChanged gets it as changed. */
    public void putDataItem(PutDataRequest request) {
        deliver(request, DataEvent.TYPE_CHANGED);
    }

    /** The peer deletes the data item that it put: the running listener's onDataChanged gets it as deleted. */
    public void deleteDataItem(PutDataRequest request) {
        deliver(request, DataEvent.TYPE_DELETED);
    }

    private void deliver(PutDataRequest request, final int type) {
        Uri uri = new Uri.Builder().scheme("wear").authority(id).path(request.getUri().getPath()).build();
        final DataItem item = Wearable.item(uri, request);
        DataEvent event = new DataEvent() {
            public DataItem getDataItem() { return item; }
            public int getType() { return type; }
        };
        listener().onDataChanged(new DataEventBuffer(Collections.singletonList(event)));
    }

    private static WearableListenerService listener() {
        WearableListenerService listener = WearableListenerService.running;
        if (listener == null) {
            throw new IllegalStateException("no WearableListenerService runs: create the program's listener service first");
        }
        return listener;
    }

    @Override
    public String toString() {
        return "PeerNode[" + id + "]";
    }
}
