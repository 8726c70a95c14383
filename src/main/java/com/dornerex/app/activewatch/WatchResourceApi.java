/*
 * Sends a device description (root flag, manufacturer, model, SDK level, display) to one of three
 * endpoints on a configurable server, through a shared instance from getInstance. Each request
 * method first checks network availability and, when offline, reports -1 to the listener without
 * sending anything. Otherwise it builds the same five parameters, appends its own path to the base
 * URL, and passes the reply to a callback wrapper built from this instance and the caller's
 * listener.
 */
package com.dornerex.app.activewatch;

import com.dornerex.app.network.ApiClient;
import com.dornerex.app.network.NetworkUtils;
import com.dornerex.app.network.FensatecRequestParams;
import com.dornerex.app.network.WeatherListener;

/**
 * Api for requesting download resources for watch activation
 */
public class WatchResourceApi {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static WatchResourceApi instance;

    public static WatchResourceApi getInstance() {
        if (instance == null) {
            instance = new WatchResourceApi();
        }
        return instance;
    }


    /** The watch-resource server: setting watchservice.api.url, ending with "/". */
    private static String baseUrl() {
        // Read again on each request, so a changed property affects later calls; the default
        // applies only while the property is unset.
        return System.getProperty("watchservice.api.url", "https://core.api.watchservice.example:8090/");
    }

    /**
     * @param rootFlag true if the device is rooted, sent as 1 (else 0)
     */
    public void requestDeps(boolean rootFlag, String manufacturer,
                            String model, int sdkVersion, String display, WeatherListener callback) {

        // Offline, a non-null callback gets -1 and no request is made; with a null callback the
        // failure goes unreported.
        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onError(-1);
            }
            return;
        }

        // The flag is sent as an int, so true becomes 1 and false becomes 0.
        int root = rootFlag ? 1 : 0;

        // build parameters
        FensatecRequestParams params = new FensatecRequestParams();
        params.put("root", root);
        params.put("manufacturer", manufacturer);
        params.put("model", model);
        // The SDK level is sent as text, so 30 becomes "30".
        params.put("sdk_version", sdkVersion + "");
        params.put("display", display);

        // The path is appended directly, which relies on baseUrl() ending with "/".
        ApiClient.sendRequest(baseUrl() + "watchdeps.wear/", params,
                new DepsListCallback(this, callback));
    }

    public void requestWare(boolean rootFlag, String manufacturer,
                            String model, int sdkVersion, String display, WeatherListener callback) {

        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onError(-1);
            }
            return;
        }

        int root = rootFlag ? 1 : 0;

        // build parameters
        FensatecRequestParams params = new FensatecRequestParams();
        params.put("root", root);
        params.put("manufacturer", manufacturer);
        params.put("model", model);
        params.put("sdk_version", sdkVersion + "");
        params.put("display", display);

        // Same parameters as requestDeps, but sent to a different path, with the reply handled by
        // DepsItemCallback.
        ApiClient.sendRequest(baseUrl() + "watchware.wear/", params,
                new DepsItemCallback(this, callback));
    }

    public void requestUpdate(boolean rootFlag, String manufacturer,
                              String model, int sdkVersion, String display, WeatherListener callback) {

        if (!NetworkUtils.isNetworkAvailable()) {
            if (callback != null) {
                callback.onError(-1);
            }
            return;
        }

        int root = rootFlag ? 1 : 0;

        // build parameters
        FensatecRequestParams params = new FensatecRequestParams();
        params.put("root", root);
        params.put("manufacturer", manufacturer);
        params.put("model", model);
        params.put("sdk_version", sdkVersion + "");
        params.put("display", display);

        // Same parameters again, sent to the update path, with the reply going to
        // UpdateItemCallback.
        ApiClient.sendRequest(baseUrl() + "watchupdate.wear/", params,
                new UpdateItemCallback(this, callback));
    }
}
