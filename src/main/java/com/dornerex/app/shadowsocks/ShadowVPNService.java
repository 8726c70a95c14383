package com.dornerex.app.shadowsocks;

import android.content.Intent;
import android.net.VpnService;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;

import cn.fensatec.app.shadowsocks.Tun2Socks;

import java.io.IOException;
import java.util.Timer;

/**
 * The VPN that lets the Wear app reach its servers while a watch is activated. Start commands are
 * handled in turn on a worker thread (ServiceHandler); one with the extra_vpn_* extras sets up the
 * tun interface and hands it to the tunnel engine, which carries it to that Shadowsocks server.
 * Clients bind through LocalBinder.
 */
public class ShadowVPNService extends VpnService {
  private ServiceHandler handler;
  private ParcelFileDescriptor tunInterface;

  @Override
  public void onCreate() {
    super.onCreate();
    HandlerThread thread = new HandlerThread("ShadowVPNService");
    thread.start();
    handler = new ServiceHandler(this, thread.getLooper());
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    handler.sendMessage(handler.obtainMessage(0, startId, 0, intent));
    return START_NOT_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    return new LocalBinder<ShadowVPNService>(this);
  }

  @Override
  public void onDestroy() {
    handler.getLooper().quit();
    closeTunnel();
    super.onDestroy();
  }

  /** The system took the VPN away: it stops off the binder thread that tells it. */
  @Override
  public void onRevoke() {
    new Timer().schedule(new ServiceStopTask(this), 0);
  }

  void handleIntent(Intent intent) {
    if (intent == null || intent.getStringExtra("extra_vpn_server_ip") == null) {
      return;
    }
    closeTunnel();
    int mtu = intent.getIntExtra("extra_vpn_maximum_transmission_units", 1500);
    String localIp = intent.getStringExtra("extra_vpn_local_ip");
    tunInterface = new Builder()
        .setSession(intent.getStringExtra("extra_vpn_title"))
        .setMtu(mtu)
        .addAddress(localIp, 24)
        .addRoute("0.0.0.0", 0)
        .establish();
    if (tunInterface != null) {
      Tun2Socks.start(tunInterface, mtu, localIp, intent.getStringExtra("extra_vpn_server_ip"),
          intent.getIntExtra("extra_vpn_port", 0), intent.getStringExtra("extra_vpn_password"),
          intent.getBooleanExtra("extra_vpn_bypass_china_routes", false));
    }
  }

  synchronized void stopVpn() {
    closeTunnel();
    stopSelf();
  }

  private synchronized void closeTunnel() {
    if (tunInterface != null) {
      Tun2Socks.stop();
      try {
        tunInterface.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      tunInterface = null;
    }
  }
}
