package com.dornerex.app.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.dornerex.app.activity.FaceTutorialNextClickListener;
import com.dornerex.app.privatelib.utils.AppContext;

/**
 * Base of both programs' Application. The watch screens (FaceTutorialNextClickListener) report when they
 * come to the front and leave it; the sports hooks run then and do nothing unless a program overrides them.
 * Each start records its version code, which the handshake sends to the other device.
 */
public class BaseApplication extends Application {

    public final void onScreenResumed() {
        resumeSports();
    }

    public final void onScreenPaused(FaceTutorialNextClickListener activity) {
        pauseSports(activity);
    }

    protected void resumeSports() {
    }

    protected void pauseSports(FaceTutorialNextClickListener currentActivity) {
    }

    protected void recordVersionCode(Context context) {
        // If the lookup fails, versionCode stays 0 and the stored version is never raised.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        SharedPreferences userPref = AppContext.getInstance().getPreferences();
        int preVersion = userPref.getInt("dornerex_version_int", 0);
        // 如果版本号大于preference记录的版本号，则更新记录
        if (versionCode > preVersion) {
            userPref.edit().putInt("dornerex_version_int", versionCode).commit();
        }
    }
}
