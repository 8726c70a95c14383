package com.dornerex.app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.QueuedWork;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dornerex.app.lms.gms.LinkFixture;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppChangedReceiverTest {

    private static void install(Application app, String packageName, String label) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        broadcast(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    /**
     * The system's package broadcast, to the receivers that the manifest names for it (the host's sendBroadcast
     * matches manifest receivers by their actions only, so the package data would not match).
     */
    private static void broadcast(Application app, Intent intent) throws Exception {
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
        }
        LinkFixture.idle();
    }

    /**
     * Installs are gathered in one notice, removals in another, and the names are saved for a restart;
     * dismissing a notice clears its kind only.
     */
    @Test
    public void oneNoticePerKindSavedAndClearedWhenDismissed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.example.notes", "Notes");
        install(app, "com.example.maps", "Maps");
        String saved = saved(app);
        assertTrue(saved, saved.contains("Notes") && saved.contains("Maps"));
        broadcast(app, new Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:com.example.old")));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification installed = shadowOf(manager).getNotification(0);
        assertEquals("2个应用已安装", shadowOf(installed).getContentTitle().toString());
        String text = shadowOf(installed).getContentText().toString();
        assertTrue(text.contains("Notes") && text.contains("Maps") && text.endsWith("已安装"));
        assertEquals("1个应用已删除", shadowOf(shadowOf(manager).getNotification(2)).getContentText().toString());

        installed.deleteIntent.send();
        LinkFixture.idle();
        saved = saved(app);
        assertTrue(saved, !saved.contains("Notes") && !saved.contains("Maps") && saved.contains("1个应用"));
    }

    /** What a restarted app would read: the preferences file, once its pending writes end as the process stops. */
    private static String saved(Application app) throws Exception {
        QueuedWork.waitToFinish();
        File file = new File(app.getDataDir(), "shared_prefs/XIAOMA_USER.xml");
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
