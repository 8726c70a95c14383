package com.dornerex.app.activewatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.dornerex.app.PhoneTestRunner;
import com.dornerex.app.R;
import com.dornerex.app.activity.MainActivity;
import com.dornerex.app.lms.gms.ConnectionManager;
import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.shadowsocks.ShadowVPNService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDownloadManager;

import server.watchservice.WatchResourceServer;

/** The activation wizard against the watch-resource server stand-in, with this test as DownloadManager and installer. */
@RunWith(PhoneTestRunner.class)
public class ActivationTest {
    static final File DATA = new File("src/test/resources/activewatch/watch.json");
    Application app;
    WatchResourceServer server;
    DownloadManager downloads;
    ServiceController<ShadowVPNService> vpn;
    ActivityController<ActivePairingActivity> pairing;

    @Before
    public void setUp() throws Exception {
        app = LinkFixture.start(false);
        server = new WatchResourceServer(DATA, 0);
        server.start();
        System.setProperty("watchservice.api.url", server.baseUrl());
        System.setProperty("vpnconfig.api.url", server.baseUrl());
        downloads = (DownloadManager) app.getSystemService(Application.DOWNLOAD_SERVICE);
        ActiveWatchActivity.apkInstalled = false;
        ActivePairingActivity.pairingStarted = false;
    }

    @After
    public void tearDown() {
        server.stop();
        // the pairing screen's connect-status receiver stays in the process-wide LocalBroadcastManager until destroyed
        if (pairing != null) pairing.pause().stop().destroy();
        if (vpn != null) vpn.destroy();
        System.clearProperty("watchservice.api.url");
        System.clearProperty("vpnconfig.api.url");
    }

    /** Installs an APK as the system installer would, and tells the running receivers. */
    void install(File apk) {
        PackageInfo info = app.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0);
        shadowOf(app.getPackageManager()).installPackage(info);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + info.packageName)));
        LinkFixture.idle();
    }

    /** The next install the app asks for (a downloaded file, or a finished download): installs it, answers the package. */
    String installAsked() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri uri = intent.getData();
        File apk = new File("content".equals(uri.getScheme())
                ? shadowOf(shadowOf(downloads).getRequest(ContentUris.parseId(uri))).getDestination().getPath() : uri.getPath());
        install(apk);
        return app.getPackageManager().getPackageArchiveInfo(apk.getPath(), 0).packageName;
    }

    /** Plays DownloadManager: fetches each queued download into its destination, reports progress and completion. */
    void completeDownloads() throws Exception {
        List<Long> ids = new ArrayList<>();
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            while (queued.moveToNext()) ids.add(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)));
        }
        for (long id : ids) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
            if (request.getStatus() == DownloadManager.STATUS_SUCCESSFUL) continue;
            File file = new File(request.getDestination().getPath());
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            request.setTotalSize(file.length());
            request.setBytesSoFar(file.length());
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app.getContentResolver().notifyChange(Uri.parse("content://downloads/"), null);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            LinkFixture.idle();
        }
    }

    void click(ActiveWatchActivity activity, int id) throws Exception {
        long before = shadowOf(downloads).getRequestCount();
        activity.findViewById(id).performClick();
        LinkFixture.await(() -> shadowOf(downloads).getRequestCount() > before);
    }

    @Test
    public void stepOneDownloadsTheMissingServicesAndAsksForTheirInstallsInOrder() throws Exception {
        install(new File("src/test/resources/activewatch/gsf.apk"));
        ActivityController<ActiveWatchActivity> controller = Robolectric.buildActivity(ActiveWatchActivity.class).setup();
        ActiveWatchActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_has_gsf).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_has_gms).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_has_search).getVisibility());

        click(activity, R.id.btn_download_google);
        assertEquals(4, shadowOf(downloads).getRequestCount());
        completeDownloads();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_search_complete).getVisibility());

        List<String> installed = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            installed.add(installAsked());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        assertEquals(List.of("com.google.android.gms", "com.google.android.gsf.login", "com.android.vending",
                "com.google.android.googlequicksearchbox"), installed);

        // the search install reopens the wizard, which goes on to step 2
        Intent reopen = shadowOf(app).getNextStartedActivity();
        controller.pause().stop();
        ActiveWatchActivity next = Robolectric.buildActivity(ActiveWatchActivity.class, reopen).setup().get();
        assertNotNull(next.findViewById(R.id.btn_download_android_wear));
    }

    @Test
    public void stepTwoInstallsTheWearAppThenOpensPairing() throws Exception {
        for (String apk : new String[] {"gsf", "gms", "account", "store", "search"}) {
            install(new File("src/test/resources/activewatch/" + apk + ".apk"));
        }
        ActivityController<ActiveWatchActivity> controller = Robolectric.buildActivity(ActiveWatchActivity.class).setup();
        ActiveWatchActivity activity = controller.get();

        click(activity, R.id.btn_download_android_wear);
        completeDownloads();
        assertEquals("com.google.android.wearable.app", installAsked());

        Intent reopen = shadowOf(app).getNextStartedActivity();
        controller.pause().stop();
        Robolectric.buildActivity(ActiveWatchActivity.class, reopen).setup();
        assertEquals(ActivePairingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The next service start the app asked for with this class, passing over the others. */
    Intent startedService(Class<?> type) {
        Intent intent = shadowOf(app).getNextStartedService();
        while (!intent.getComponent().getClassName().equals(type.getName())) {
            intent = shadowOf(app).getNextStartedService();
        }
        return intent;
    }

    @Test
    public void theBackgroundServiceGoesOnWithTheStateTheWizardHandsIt() throws Exception {
        for (String apk : new String[] {"gsf", "gms"}) {
            install(new File("src/test/resources/activewatch/" + apk + ".apk"));
        }
        ActivityController<ActiveWatchActivity> controller = Robolectric.buildActivity(ActiveWatchActivity.class).setup();
        click(controller.get(), R.id.btn_download_google);
        completeDownloads();
        assertTrue(shadowOf(app).getNextStartedActivity().getData().toString().startsWith("content://downloads/"));
        controller.pause().stop();

        // a download finishing before the service has its state, then the state the wizard handed over
        ServiceController<ActiveService> service = Robolectric.buildService(ActiveService.class, startedService(ActiveService.class)).create();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L));
        LinkFixture.idle();
        service.startCommand(0, 1);

        // the account manager's installer finishes while the wizard is away: the store's install follows
        install(new File("src/test/resources/activewatch/account.apk"));
        assertEquals("com.android.vending", installAsked());
    }

    /** The pairing screen, with the VPN service running as the wizard's start left it. */
    ActivePairingActivity pair() {
        vpn = Robolectric.buildService(ShadowVPNService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ShadowVPNService.class), vpn.get().onBind(null));
        pairing = Robolectric.buildActivity(ActivePairingActivity.class).setup();
        return pairing.get();
    }

    @Test
    public void pairingTurnsBluetoothOnThenSharesTheActivationOverTheHubOnceTheWatchIsConnected() throws Exception {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ActivePairingActivity activity = pair();
        Button button = activity.findViewById(R.id.btn_active_watch);
        assertEquals("打开蓝牙", button.getText().toString());

        button.performClick();
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        LinkFixture.idle();
        assertEquals("激活手表", button.getText().toString());

        ActiveSuccessShareActivityTest.bondWatch();
        LinkFixture.link("watch");
        ConnectionManager.getInstance().setPushed(true);
        LinkFixture.idle();
        Intent share = shadowOf(app).getNextStartedActivity(); // the latest first
        assertEquals(ActiveSuccessShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        // 开始使用 closes the share screen over the hub
        ActiveSuccessShareActivity shown = Robolectric.buildActivity(ActiveSuccessShareActivity.class, share).setup().get();
        shown.findViewById(R.id.tv_enter_kong).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void aPairingScreenThatLeftItsVpnUnbindsItOnlyOnceWhenItComesBackToAConnectedWatch() throws Exception {
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false); // as on a device
        ActivePairingActivity activity = pair();
        LinkFixture.idle();
        pairing.pause();
        LinkFixture.link("watch");

        pairing.resume().pause();
        assertEquals(1, Collections.frequency(shadowOf(app).getUnboundServiceConnections(), activity));
        pairing.stop().destroy();
        pairing = null;
    }

    @Test
    public void aPairedWatchWithTheWearAppRunningGoesStraightToTheHub() throws Exception {
        ActiveSuccessShareActivityTest.bondWatch();
        ActivityManager.RunningServiceInfo wearService = new ActivityManager.RunningServiceInfo();
        wearService.service = new ComponentName("com.google.android.wearable.app", "com.google.android.wearable.app.WearableService");
        shadowOf((ActivityManager) app.getSystemService(Application.ACTIVITY_SERVICE)).setServices(List.of(wearService));

        ActivePairingActivity activity = pair();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theVpnConfigIsRefusedSoNoVpnStartsAndTheWearAppOpens() throws Exception {
        ComponentName wear = new ComponentName("com.google.android.wearable.app", "com.google.android.wearable.app.Launcher");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(wear);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(wear, launcher);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ActivePairingActivity activity = pair();
        shadowOf(app).clearNextStartedActivities();

        activity.findViewById(R.id.btn_active_watch).performClick();
        LinkFixture.await(() -> shadowOf(app).peekNextStartedActivity() != null);

        assertEquals(wear, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals("等待激活中", ((Button) activity.findViewById(R.id.btn_active_watch)).getText().toString());
        for (Intent started = shadowOf(app).getNextStartedService(); started != null; started = shadowOf(app).getNextStartedService()) {
            assertNull(started.getStringExtra("extra_vpn_server_ip"));
        }
    }
}
