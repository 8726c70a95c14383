package com.dornerex.app.application;

import android.content.Context;
import android.text.TextUtils;

import com.dornerex.app.R;
import com.dornerex.app.lms.gms.WearableHost;
import com.dornerex.app.lms.service.AlarmScheduler;
import com.dornerex.app.market.dao.FaceManager;
import com.dornerex.app.market.download.AppStartupHelper;
import com.dornerex.app.market.download.FaceStatusManager;
import com.dornerex.app.notification.StreamManager;
import com.dornerex.app.notification.bridge.NotificationBridger;
import com.dornerex.app.notification.bridge.NotificationBridger2;
import com.dornerex.app.notification.bridge.QqNotificationBridger;
import com.dornerex.app.notification.bridge.SmsNotifier;
import com.dornerex.app.privatelib.executor.PrivateLibInitializer;
import com.dornerex.app.privatelib.utils.AppContext;
import com.dornerex.app.privatelib.watchface.lib.facedatacenter.FaceDataCenter;
import com.dornerex.app.synclog.SyncLogManager;
import com.dornerex.app.weather2.WeatherManager;
import com.dornerex.app.weather2.WeatherStatusStore;
import com.ricky.android.common.thread.ThreadPoolManager;
import com.velroto.superyellowpage.cache.CacheManager;
import com.velroto.superyellowpage.impl.SdkConfigBuilder;
import com.velroto.superyellowpage.impl.VelrotoApiFactory;

/**
 * The phone companion's start. AppContext stays not initialized, which marks the phone role.
 */
public class PhoneApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Context context = getApplicationContext();
        AppContext.getInstance().setContext(context);
        recordVersionCode(context);
        PrivateLibInitializer.init();
        WearableHost.init(this);
        AlarmScheduler.init(this);
        WeatherManager weatherManager = new WeatherManager();
        WeatherManager.setInstance(weatherManager);
        if (WeatherStatusStore.isPostWeatherStatus()) {
            weatherManager.start();
        }

        SyncLogManager syncLogManager = new SyncLogManager(context);
        SyncLogManager.setInstance(syncLogManager);
        syncLogManager.scheduleSync();

        startNotifications(context);
        startYellowPages(context);

        // the market: faces of versions before the face table go, then the preset faces are seeded
        // and cached, and the market screens hear face status changes; a face's page previews it
        // through the face data center
        AppStartupHelper.migrateWatchfaces(context);
        FaceManager.getInstance().insertDefaultFaces();
        FaceManager.getInstance().reloadCache();
        FaceStatusManager.getInstance().register();
        FaceDataCenter.setInstance(new FaceDataCenter(context));
    }

    /** The notification collector's stream and its bridgers: QQ, WeChat, other apps, SMS. */
    private static void startNotifications(Context context) {
        StreamManager streamManager = new StreamManager(context);
        StreamManager.setInstance(streamManager);
        QqNotificationBridger qq = new QqNotificationBridger(context);
        qq.start();
        qq.setListener(streamManager);
        QqNotificationBridger.setInstance(qq);
        NotificationBridger2 weChat = new NotificationBridger2(context);
        weChat.start();
        weChat.setSource(streamManager);
        NotificationBridger2.register(weChat);
        NotificationBridger mirror = new NotificationBridger(context);
        mirror.start();
        mirror.setListener(streamManager);
        NotificationBridger.setInstance(mirror);
        streamManager.addListener(SmsNotifier.getInstance(context));
    }

    /**
     * The caller-ID SDK needs this app's key and secret (strings yellowpage_api_key and
     * yellowpage_api_secret, shipped empty); without them it is not set up and caller ID stays off.
     * With them, its bundled offline data is then unpacked if needed.
     */
    private static void startYellowPages(final Context context) {
        String key = context.getString(R.string.yellowpage_api_key);
        String secret = context.getString(R.string.yellowpage_api_secret);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(secret)) {
            return;
        }
        CacheManager.getInstance().init(new SdkConfigBuilder().setApiKey(key).setSecret(secret).init(context));
        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                VelrotoApiFactory.createRecognitionApi(context).isReady();
            }
        });
    }
}
