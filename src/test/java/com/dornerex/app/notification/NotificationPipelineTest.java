package com.dornerex.app.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.lms.gms.WearableHost;
import com.dornerex.app.PhoneTestRunner;
import com.dornerex.app.receiver.SMSReceiver;
import com.dornerex.app.receiver.SMSReceiverTest;
import com.dornerex.app.service.DataLayerListenerService;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PeerNode;
import com.google.android.gms.wearable.PutDataMapRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(PhoneTestRunner.class)
public class NotificationPipelineTest {
    private Application app;
    private NotificationCollectorService collector;
    private NotificationManager notifications;

    /** The phone's start (which sets up the pipeline), its data layer and the collector service. */
    @Before
    public void startPhone() {
        app = LinkFixture.start(false);
        collector = Robolectric.buildService(NotificationCollectorService.class).create().get();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private StatusBarNotification post(String pkg, int id, String ticker, String title, String text) {
        Notification n = new NotificationCompat.Builder(app).setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setTicker(ticker).setContentTitle(title).setContentText(text)
                .setLargeIcon(Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888)).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis());
        collector.onNotificationPosted(sbn);
        return sbn;
    }

    private Notification awaitRepost(int id, String text) throws InterruptedException {
        LinkFixture.await(() -> shadowOf(notifications).getNotification(id) != null
                && text.equals(String.valueOf(NotificationCompat.getExtras(shadowOf(notifications).getNotification(id))
                        .getCharSequence(Notification.EXTRA_TEXT))));
        return shadowOf(notifications).getNotification(id);
    }

    private Intent nextCancel() {
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) {
            if ("com.google.android.clockwork.notification.CANCEL_WITH_MANAGER".equals(i.getAction())) {
                return i;
            }
        }
        return null;
    }

    /** QQ messages are reposted merged per sender, with a Mute action, and the originals cancelled. */
    @Test
    public void qqMessagesAreMergedPerSender() throws Exception {
        shadowOf(collector).addActiveNotification(post("com.tencent.mobileqq", 5, "Alice: 晚上吃饭吗", "Alice", "晚上吃饭吗"));
        awaitRepost(1, "晚上吃饭吗");
        Intent cancel = nextCancel();
        collector.onStartCommand(cancel, 0, 1);
        LinkFixture.await(() -> collector.getActiveNotifications().length == 0);
        assertEquals(0, collector.getActiveNotifications().length);
        post("com.tencent.mobileqq", 5, "Alice: 七点", "Alice (2条新消息)", "七点");
        Notification merged = awaitRepost(1, "七点\n晚上吃饭吗");
        assertEquals("Alice", NotificationCompat.getExtras(merged).getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Mute", new NotificationCompat.WearableExtender(merged).getActions().get(0).getTitle());
        post("com.tencent.mobileqq", 6, "工作群(Bob):收到", "工作群 (3条新消息)", "Bob:收到");
        assertEquals("Bob", NotificationCompat.getExtras(awaitRepost(2, "工作群:收到"))
                .getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    /** A QQ message with "(x):" in its text, then a ticker with no colon, are both reposted (the first crashed QQ reposting). */
    @Test
    public void qqTickersWithParenthesesInTheTextOrNoColonAreReposted() throws Exception {
        post("com.tencent.mobileqq", 5, "Alice: 看这个(图片):好吗", "Alice", "看这个(图片):好吗");
        assertEquals("Alice", NotificationCompat.getExtras(awaitRepost(1, "看这个(图片):好吗"))
                .getCharSequence(Notification.EXTRA_TITLE).toString());
        post("com.tencent.mobileqq", 6, "QQ正在后台运行", "QQ", "QQ正在后台运行");
        assertEquals("QQ正在后台运行", NotificationCompat.getExtras(awaitRepost(1, "QQ正在后台运行"))
                .getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /** WeChat is reposted only once its switch is on (off by default). */
    @Test
    public void weChatIsRepostedWhenSwitchedOn() throws Exception {
        NotificationSettings.setWeChatNotificationEnabled(false);
        post("com.tencent.mm", 7, "Carol: 在吗", "Carol", "在吗");
        NotificationSettings.setWeChatNotificationEnabled(true);
        post("com.tencent.mm", 7, "Carol: 明天见", "Carol", "[2条]Carol: 明天见");
        awaitRepost(10000000, "明天见");
        assertEquals(1, shadowOf(notifications).size());
    }

    /** The watch's Mute action cancels the repost, turns QQ off and tells the hub. */
    @Test
    public void muteFromTheWatchTurnsQqOff() throws Exception {
        NotificationSettings.setQQNotificationEnabled(true);
        post("com.tencent.mobileqq", 5, "Alice: 晚上吃饭吗", "Alice", "晚上吃饭吗");
        Notification repost = awaitRepost(1, "晚上吃饭吗");
        boolean[] hubTold = new boolean[1];
        android.support.v4.content.LocalBroadcastManager.getInstance(app).registerReceiver(
                new android.content.BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        hubTold[0] = true;
                    }
                }, new android.content.IntentFilter("QQNOTIFY_MUTE"));
        new NotificationCompat.WearableExtender(repost).getActions().get(0).getActionIntent().send();
        LinkFixture.idle();
        assertNull(shadowOf(notifications).getNotification(1));
        assertFalse(NotificationSettings.isQQNotificationEnabled());
        assertTrue(hubTold[0]);
        NotificationSettings.setQQNotificationEnabled(true);
    }

    /** A QQ item deleted on the watch cancels the repost; the sender's next message starts afresh. */
    @Test
    public void dismissOnTheWatchClearsTheSender() throws Exception {
        LinkFixture.listen(DataLayerListenerService.class);
        PeerNode watch = LinkFixture.link("watch");
        post("com.tencent.mobileqq", 5, "Alice: 晚上吃饭吗", "Alice", "晚上吃饭吗");
        awaitRepost(1, "晚上吃饭吗");
        PutDataMapRequest deleted = PutDataMapRequest.create("/PATH_NOTIFICATION_DATA_ITEM");
        deleted.getDataMap().putString("package_name", "com.tencent.mobileqq");
        deleted.getDataMap().putInt("notify_id", 1);
        watch.deleteDataItem(deleted.asPutDataRequest());
        LinkFixture.await(() -> shadowOf(notifications).getNotification(1) == null);
        assertNull(shadowOf(notifications).getNotification(1));
        post("com.tencent.mobileqq", 5, "Alice: 七点", "Alice (2条新消息)", "七点");
        assertTrue(awaitRepost(2, "七点") != null);
    }

    /** Other apps are not reposted; their removals go to the watch as data items, icons shrunk. */
    @Test
    public void otherAppsRemovalIsMirroredToTheWatch() throws Exception {
        PeerNode watch = LinkFixture.link("watch");
        Notification n = new NotificationCompat.Builder(app).setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle("Dave").setContentText("hello").build();
        n.extras.putParcelable(Notification.EXTRA_LARGE_ICON, Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));
        StatusBarNotification sbn = new StatusBarNotification("com.example.chat", "com.example.chat", 3, "t",
                Process.myUid(), 0, n, Process.myUserHandle(), null, System.currentTimeMillis());
        collector.onNotificationPosted(sbn);
        collector.onNotificationRemoved(sbn);
        LinkFixture.await(() -> !watch.dataItems.isEmpty());
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(1, watch.dataItems.size());
        DataMap item = DataMapItem.fromDataItem(watch.dataItems.get(0)).getDataMap();
        assertEquals(2, item.getInt("event_type"));
        assertEquals("com.example.chat", item.getString("package_name"));
        assertEquals("Dave", item.getString("title_html"));
        byte[] icon = WearableHost.readAsset(WearableHost.getClient(), item.getAsset("large_icon"));
        assertEquals(320, BitmapFactory.decodeByteArray(icon, 0, icon.length).getWidth());
    }

    /** With the contacts and SMS providers in place, each PDU arrives as a text of its own. */
    private void textsArrive(byte[]... pdus) {
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new Provider());
        ShadowContentResolver.registerProviderInternal("sms", new Provider());
        for (byte[] pdu : pdus) {
            new SMSReceiver().onReceive(app, new Intent("android.provider.Telephony.SMS_RECEIVED")
                    .putExtra("pdus", new Object[] {pdu}));
        }
    }

    /** A messaging app's notification is replaced by one per number, titled by the contact. */
    @Test
    public void smsIsNotifiedPerNumber() throws Exception {
        textsArrive(SMSReceiverTest.deliverPdu("晚上七点见"));
        post("com.android.mms", 9, "+8613800138000: 晚上七点见", "+8613800138000", "晚上七点见");
        LinkFixture.await(() -> shadowOf(notifications).getNotification(1000) != null);
        Notification sms = shadowOf(notifications).getNotification(1000);
        assertEquals("妈妈", sms.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("晚上七点见", sms.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("com.android.mms", shadowOf(sms.contentIntent).getSavedIntent().getPackage());
        assertEquals(9, nextCancel().getIntExtra("id", 0));
    }

    /** Texts from two numbers: tapping the first number's notification still opens the messaging app. */
    @Test
    public void smsFromASecondNumberKeepsTheFirstsTapIntent() throws Exception {
        textsArrive(SMSReceiverTest.deliverPdu("晚上七点见"), SMSReceiverTest.deliverPdu("8613900139000", "收到"));
        post("com.android.mms", 9, "+8613900139000: 收到", "+8613900139000", "收到");
        LinkFixture.await(() -> shadowOf(notifications).getNotification(1000) != null
                && shadowOf(notifications).getNotification(1001) != null);
        assertTrue(shadowOf(notifications).getNotification(1001) != null);
        assertFalse(shadowOf(shadowOf(notifications).getNotification(1000).contentIntent).isCanceled());
    }

    /** Contacts (one, 妈妈) and an SMS inbox where nothing is read yet. */
    public static class Provider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if ("com.android.contacts".equals(uri.getAuthority())) {
                cursor.addRow(new Object[] {"妈妈", 0, 1});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
