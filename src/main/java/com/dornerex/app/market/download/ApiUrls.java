/*
 * Builds request URLs for a market server's watch face and watch app listings, and checks whether
 * the device currently has a connected network. Each builder reads the host afresh, appends a
 * fixed query path and fills page numbers, tag ids or item ids in with String.format.
 */
package com.dornerex.app.market.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ApiUrls {
    /**
     * The market server, read where each URL is built; the setting market.api.url points it at
     * another one (see README).
     */
    private static String host() {
        return System.getProperty("market.api.url", "https://api.market.example:8090/");
    }

    public static String faceRecommendUrl(int page) {
        String template = host() + "faces.api?action=watchface&cmd=recommend&pn=%d";
        return String.format(template, page);
    }

    public static String faceTopListUrl(int page) {
        String template = host() + "faces.api?action=watchface&cmd=toplist&pn=%d";
        return String.format(template, page);
    }

    public static String faceDetailUrl(String face_id) {
        String template = host() + "faces.api?action=store&cmd=detail&fid=%s";
        return String.format(template, face_id);
    }

    public static String appRecommendUrl(int page) {
        String template = host() + "apps.api?action=watchapp&cmd=recommend&pn=%d";
        return String.format(template, page);
    }

    public static String appTopListUrl(int page) {
        String template = host() + "apps.api?action=watchapp&cmd=toplist&pn=%d";
        return String.format(template, page);
    }

    /**
     * Has no page parameter, so the host is concatenated without formatting.
     */
    public static String appTagListUrl() {
        return host() + "apps.api?action=watchapp&cmd=taglist";
    }

    public static String appTagDetailUrl(int tid, int page) {
        // Placeholders fill in order, so tid=5 and page=1 give tid=5&pn=1.
        String template = host() + "apps.api?action=watchapp&cmd=tagdetail&tid=%d&pn=%d";
        return String.format(template, tid, page);
    }

    public static String appDetailUrl(String aid) {
        String template = host() + "apps.api?action=watchapp&cmd=detail&aid=%s";
        return String.format(template, aid);
    }

    /**
     * Returns false when there is no ConnectivityManager or no active network. A state other than
     * CONNECTED, such as CONNECTING, also gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }

        return false;
    }
}
