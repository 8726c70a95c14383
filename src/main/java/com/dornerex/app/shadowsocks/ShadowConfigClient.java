/*
 * Keeps one shared client that requests a configuration from an endpoint and hands the reply, with
 * the caller's callback, to a ConfigResponseHandler; with no network it reports failure at once
 * instead.
 */
package com.dornerex.app.shadowsocks;

import com.dornerex.app.network.ApiClient;
import com.dornerex.app.network.NetworkUtils;
import com.dornerex.app.network.FensatecRequestParams;

public class ShadowConfigClient {
  private static ShadowConfigClient gInstance;

  private ShadowConfigClient() { }
  
  /**
   * Synchronized so concurrent first calls still create only one instance.
   */
  public static synchronized ShadowConfigClient getInstance() {
    if (gInstance == null) {
      gInstance = new ShadowConfigClient();
    }

    return gInstance;
  }

  public void fetchConfig(ConfigCallback callback) {
    // A null callback is allowed; the offline case then just returns.
    if(!NetworkUtils.isNetworkAvailable()) {
      if(callback != null) {
        callback.onFailed();
      }
      return;
    }

    // The system property overrides the default base, which must end with a slash because the path
    // is appended directly.
    String baseUrl = System.getProperty("vpnconfig.api.url", "https://core.api.sportsdata.example:8090/");
    ApiClient.sendRequest(baseUrl + "authcipher/", new FensatecRequestParams(), new ConfigResponseHandler(this, callback));
  }
}
