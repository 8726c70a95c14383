package com.dornerex.app.notification.bridge;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dornerex.app.R;
import com.dornerex.app.common.util.PhoneUtil;
import com.dornerex.app.notification.StreamItem;
import com.dornerex.app.notification.StreamListener;
import com.dornerex.app.privatelib.analytics.EventTracker;
import com.dornerex.app.privatelib.utils.AppConstants;
import com.dornerex.app.privatelib.utils.LogUtil;
import com.dornerex.app.receiver.SMSReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Replaces messaging-app notifications with this app's own, one per phone number, built from the
 * messages held in SmsStore.
 */
public class SmsNotifier implements StreamListener {

    private static SmsNotifier instance;
    Handler handler;
    Context context;
    StreamItem pendingMessage;
    SmsStore store;
    /**
     * Ids start at 1000 and are assigned one per phone number for the object's lifetime. phoneToId
     * and idToPhone are kept as inverses.
     */
    int nextId = 1000;

    private HashMap<String, Integer> phoneToId = new HashMap<String, Integer>();
    /**
     * idToPhone lets SmsStore map a removed notification back to its number.
     */
    HashMap<Integer, String> idToPhone = new HashMap<Integer, String>();

    private SmsNotifier(final Context ctx) {
        store = new SmsStore(this);
        this.context = ctx;
        // The handler uses the main looper, so all SmsHandler work runs on the main thread.
        handler = new SmsHandler(this, context.getMainLooper());
        registerReceiver(ctx);
    }

    /**
     * Only the context from the first call is kept. Later contexts are ignored.
     */
    public static SmsNotifier getInstance(final Context context) {
        if (instance == null) {

            synchronized (SmsNotifier.class) {
                if (instance == null) {
                    instance = new SmsNotifier(context);
                }
            }
        }
        return instance;
    }

    public static boolean isSmsPackage(String packageName) {
        LogUtil.error("sms", "packageName:" + packageName);
        return "com.android.mms".equals(packageName) || "com.android.contacts"
                .equals(packageName) || "com.google.android.talk"
                .equals(packageName) || "com.lenovo.ideafriend".equals(packageName);
    }

    /**
     * This reads the context field rather than the parameter, so it must run after this.context is
     * set.
     */
    private void registerReceiver(Context contex) {
        SMSReceiver.registerObserver(new SmsObserver(this), context);
    }

    @Override
    public void onStreamItem(StreamItem streamItem) {
        LogUtil.error("sms", "onStreamChange:" + streamItem.getUid() + ",package:" + streamItem
                .getPackageName());
        // uid 1 from a messaging package queues a send (what 0). uid 2 for this app's own package
        // queues removal of that number's messages (what 1).
        if (streamItem.getUid() == 1) {
            if (isSmsPackage(streamItem.getPackageName())) {
                // notification posted by a messaging app
                Message message = handler.obtainMessage(0);
                message.obj = streamItem;
                handler.sendMessage(message);
            }
        } else if (streamItem.getUid() == 2 && streamItem.getPackageName().equals("com.dornerex.app")) {
            // one of our own notifications was removed
            Message message = handler.obtainMessage(1);
            message.obj = streamItem;
            handler.sendMessage(message);
        }
    }

    /**
     *
     * 发送通知
     * @param packageName
     */
    void sendSmsNotices(LinkedHashMap<String, ArrayList<SmsMessage2>> inboxMessages, String packageName) {
        LogUtil.error("sms", "try send SMS Notice");
        if (inboxMessages != null) {
            int smsCount = 0;
            for (String phoneNum : inboxMessages.keySet()) {
                String contactName = PhoneUtil.getContactName(context, phoneNum);
                ArrayList<SmsMessage2> messages = inboxMessages.get(phoneNum);
                String text = PhoneUtil.joinSmsBodies(context, messages);
                if (TextUtils.isEmpty(text)) {
                    // An empty body ends the whole loop. Numbers not yet handled are not posted,
                    // and no event is logged.
                    return;
                }
                Intent intent = new Intent();
                final String[] messageApps = PhoneUtil
                        .getSmsSenders(context);
                String smsPackageName = packageName;
                // Package fallback order: the given package, then the first sender app found, then
                // "com.android.mms".
                if (TextUtils.isEmpty(smsPackageName)) {
                    if (messageApps != null && messageApps.length > 0) {
                        smsPackageName = messageApps[0];
                    } else {
                        smsPackageName = "com.android.mms";
                    }
                }
                LogUtil.error("sms", "smsPackageName:" + smsPackageName);
                intent.setPackage(smsPackageName);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent
                        .getActivity(context, 0, intent, 0);
                Notification.Builder builder = new Notification.Builder(context);
                builder.setContentIntent(pendingIntent);
                builder.setContentTitle(contactName);
                builder.setContentText(text);
                builder.setAutoCancel(true);
                // 0 is PRIORITY_DEFAULT.
                builder.setPriority(0);
                builder.setSmallIcon(R.drawable.ic_notif);
                builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
                Notification notification = builder.build();
                // Setting every bit makes defaults equal DEFAULT_ALL, which turns on sound,
                // vibration and lights.
                notification.defaults |= 0xFFFFFFFF;
                NotificationManager nm = (NotificationManager) context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                LogUtil.error("sms", "notify");


                Integer notifyId;
                notifyId = phoneToId.get(phoneNum);
                if (notifyId == null) {
                    notifyId = nextId;
                    phoneToId.put(phoneNum, nextId);
                    idToPhone.put(nextId, phoneNum);
                    nextId++;
                }

                LogUtil.error("sms", "id:" + notifyId + ",phoneNum:" + phoneNum);

                nm.notify(notifyId, notification);
                // The count covers all messages for all numbers and is logged once after the loop.
                smsCount += messages.size();
            }
            HashMap<String, String> stats2 = new HashMap<String, String>();
            stats2.put("unread_num", String.valueOf(smsCount));
            EventTracker.logEvent(context,AppConstants.mobileSmsNotification,stats2,0L);
        }
    }
}
