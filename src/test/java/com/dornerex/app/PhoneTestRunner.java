package com.dornerex.app;

import com.dornerex.app.analytics.DatabaseManager;
import com.dornerex.app.market.dao.FaceManager;
import com.dornerex.app.notification.StreamManager;
import com.dornerex.app.notification.bridge.NotificationBridger;
import com.dornerex.app.notification.bridge.NotificationBridger2;
import com.dornerex.app.notification.bridge.QqNotificationBridger;
import com.dornerex.app.notification.bridge.SmsNotifier;
import com.dornerex.app.receiver.SMSReceiver;
import com.dornerex.app.synclog.SyncLogManager;
import com.dornerex.app.weather2.WeatherManager;

import android.os.Environment;
import android.os.Handler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Observable;
import java.util.Properties;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Runs a test under the phone companion's manifest and resource package instead of the watch app's, on a phone
 * whose external storage is mounted before the program starts.
 */
public class PhoneTestRunner extends RobolectricTestRunner {

    public PhoneTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    protected boolean phone() {
        return true;
    }

    @Override
    protected Properties getBuildSystemApiProperties() {
        // a copy: the runner's own properties are one object that the watch tests read too
        Properties properties = new Properties();
        properties.putAll(super.getBuildSystemApiProperties());
        if (phone()) {
            properties.setProperty("android_merged_manifest", "src/phone/AndroidManifest.xml");
            properties.setProperty("android_resource_apk", "target/phone-resources.ap_");
        }
        return properties;
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        if (phone()) {
            // the sandbox's Environment, before super builds the program's Application
            sandbox.bootstrappedClass(ShadowEnvironment.class).getMethod("setExternalStorageState", String.class)
                    .invoke(null, Environment.MEDIA_MOUNTED);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return OneStartPerTest.class;
    }

    /**
     * Each test builds the program's Application anew in one JVM, where the real program starts once per
     * process: after a test, what its start set going is stopped, and the singletons that it may set only once
     * are cleared.
     */
    public static class OneStartPerTest extends DefaultTestLifecycle {
        @Override
        public void afterTest(Method method) {
            super.afterTest(method);
            if (WeatherManager.getInstance() != null) {
                WeatherManager.getInstance().stop();
            }
            try {
                // the notification bridgers' threads, which end with the process
                for (Class<?> type : new Class<?>[] {QqNotificationBridger.class, NotificationBridger2.class,
                        NotificationBridger.class}) {
                    Object bridger = field(type, "instance").get(null);
                    if (bridger != null) {
                        ((Handler) field(type, "handler").get(bridger)).getLooper().quit();
                    }
                }
                for (Class<?> type : new Class<?>[] {SyncLogManager.class, WeatherManager.class, StreamManager.class,
                        QqNotificationBridger.class, NotificationBridger2.class, NotificationBridger.class,
                        SmsNotifier.class, DatabaseManager.class, FaceManager.class}) {
                    field(type, "instance").set(null, null);
                }
                ((Observable) field(SMSReceiver.class, "smsObservable").get(null)).deleteObservers();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        }
    }

    /** Runs the program that -Dprogram names: phone, or the watch app by default. */
    public static class ByProgram extends PhoneTestRunner {

        public ByProgram(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected boolean phone() {
            return "phone".equals(System.getProperty("program"));
        }
    }
}
