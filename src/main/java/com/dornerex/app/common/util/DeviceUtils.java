package com.dornerex.app.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

import java.io.DataOutputStream;
import java.io.File;
import java.util.List;

public class DeviceUtils {

    /**
     * The device's id that every server request carries: Android's ANDROID_ID.
     */
    public static String getUid(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** True when the file is an APK the package manager can read. */
    public static boolean isApkValid(Context context, String path) {
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /** True when an su binary is present. */
    public static boolean isRooted() {
        for (String dir : new String[] {"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True while the Wear companion app runs a service. The running services are asked, as from
     * Android 5.1 the running processes hold only the caller's own.
     */
    public static boolean isWearAppRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if ("com.google.android.wearable.app".equals(service.service.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Installs the downloaded APKs as privileged system apps (Android 5 and later), then reboots. */
    public static void installWithRootPriv(List<String> apkNames) {
        installAsSystemApps(apkNames, "/system/priv-app/");
    }

    /** Installs the downloaded APKs as system apps (before Android 5), then reboots. */
    public static void installWithRootApp(List<String> apkNames) {
        installAsSystemApps(apkNames, "/system/app/");
    }

    private static void installAsSystemApps(List<String> apkNames, String systemDir) {
        try {
            Process su = Runtime.getRuntime().exec("su");
            DataOutputStream shell = new DataOutputStream(su.getOutputStream());
            shell.writeBytes("mount -o remount,rw /system\n");
            for (String name : apkNames) {
                String apk = AppUtils.getDownloadFile(name).getAbsolutePath();
                shell.writeBytes("cat '" + apk + "' > " + systemDir + name + "\n");
                shell.writeBytes("chmod 644 " + systemDir + name + "\n");
            }
            shell.writeBytes("reboot\n");
            shell.writeBytes("exit\n");
            shell.flush();
            su.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
