package com.dornerex.app.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dornerex.app.activity.MainActivity;
import com.dornerex.app.common.network.VolleyHelper;
import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.market.download.DownloadTaskManager;
import com.dornerex.app.market.service.DownloadService;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;

import server.market.MarketServer;

/**
 * For market tests: the phone's start with the link down, the download service, and a market server stand-in
 * holding a catalogue of two faces, two app campaigns, two apps and one tag, one item a page.
 */
final class MarketFixture {
    static final String CATALOGUE = "{'page_size': 1, 'rtdisp': 0,"
            + " 'faces': [{'face_id': 501, 'title': 'Sun', 'author_name': 'Ann', 'updatetime': '2015-03-01',"
            + "   'shape': 0, 'download_time1': 90, 'preview_url': 'face501.png', 'download_url': 'face501.zip'},"
            + "  {'face_id': 502, 'title': 'Moon', 'author_name': 'Bob', 'updatetime': '2015-03-02',"
            + "   'shape': 1, 'download_time1': 80, 'preview_url': 'face502.png', 'download_url': 'face502.zip'}],"
            + " 'face_campaigns': [{'campaign_id': '1', 'campaign_title': 'Spring', 'campaign_description': 'new',"
            + "   'campaign_banner': 'b1.png', 'campaign_faces': [501, 502]},"
            + "  {'campaign_id': '2', 'campaign_title': 'Night', 'campaign_description': 'dark',"
            + "   'campaign_banner': 'b2.png', 'campaign_faces': [502]}],"
            + " 'apps': [{'app_id': 7, 'app_name': 'Notes', 'package_name': 'com.example.notes',"
            + "   'icon_url': 'app7.png', 'download_url': 'app7.apk', 'preview_url': ['shot7.png'],"
            + "   'description': 'notes on the wrist', 'author_name': 'Cat', 'update_time': '2015-04-01',"
            + "   'size': '1.2M', 'appversion': '1.0', 'download_count1': 30},"
            + "  {'app_id': 8, 'app_name': 'Timer', 'package_name': 'com.example.timer', 'icon_url': 'app8.png',"
            + "   'download_url': 'app8.apk', 'description': 'counts down', 'download_count1': 20}],"
            + " 'app_campaigns': [{'campaign_id': '3', 'campaign_title': 'Tools', 'campaign_apps': [7, 8]},"
            + "  {'campaign_id': '4', 'campaign_title': 'Time', 'campaign_apps': [8]}],"
            + " 'tags': [{'tag_id': 1, 'tag_name': 'Office', 'apps': [7, 8]}]}";

    static MarketServer server;
    private static DownloadService downloads;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private MarketFixture() {
    }

    /** The phone as its start left it (the preset faces seeded), with the link down, and a server for CATALOGUE. */
    static Application start() throws Exception {
        Application app = LinkFixture.start(false);
        // a singleton an earlier test's application made
        renew(DownloadTaskManager.class);
        Field queue = VolleyHelper.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        queue.set(null, null);
        downloads = Robolectric.buildService(DownloadService.class).create().get();

        File folder = Files.createTempDirectory("market").toFile();
        Files.write(new File(folder, "catalogue.json").toPath(), CATALOGUE.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        writeFace(new File(folder, "face501.zip"), "-65536");
        writeFace(new File(folder, "face502.zip"), "-16776961");
        Files.write(new File(folder, "app7.apk").toPath(), new byte[] {'P', 'K', 7});
        if (server != null) {
            server.stop();
        }
        server = new MarketServer(new File(folder, "catalogue.json"), 0);
        server.start();
        System.setProperty("market.api.url", server.baseUrl());
        return app;
    }

    /** Starts a screen as the system would; finish() destroys it. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The hub with one of its tabs shown, as a user opens it. */
    static View hub(int tab) {
        MainActivity hub = open(MainActivity.class, null);
        hub.findViewById(tab).performClick();
        LinkFixture.idle();
        return hub.getWindow().getDecorView();
    }

    /** Destroys the screens the test opened, so that their pages stop hearing face status and downloads. */
    static void finish() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    private static void renew(Class<?> type) throws Exception {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        Field instance = type.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, constructor.newInstance());
    }

    /** A face package whose dial is one circle of this colour (a signed decimal ARGB). */
    static void writeFace(File zip, String color) throws Exception {
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            out.putNextEntry(new ZipEntry("watchface.json"));
            out.write(("[{\"id\": 1, \"type\": \"shape\", \"shape_type\": 0, \"shape_opt\": 0, \"x\": \"160\","
                    + " \"y\": \"160\", \"r\": \"0\", \"radius\": \"150\", \"width\": \"300\", \"height\": \"300\","
                    + " \"color\": \"" + color + "\", \"opacity\": \"100\", \"stroke_size\": \"1\", \"sides\": \"0\"}]")
                    .getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs the main looper until the condition holds (the server answers on other threads). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        LinkFixture.await(condition);
    }

    /** Hands the download service the requests the program started, as the system would; the last download's id. */
    static long startDownloads(Context context) {
        Intent intent;
        while ((intent = shadowOf((Application) context).getNextStartedService()) != null) {
            downloads.onStartCommand(intent, 0, 1);
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return shadowOf(manager).getRequestCount() - 1;
    }

    /** Completes a DownloadManager download as the system would: the file from its URL, then the broadcast. */
    static void completeDownload(Context context, long id) throws Exception {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        ShadowDownloadManager.ShadowRequest shadow = shadowOf(request);
        try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
            File file = new File(shadow.getDestination().getPath());
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), in.readAllBytes());
        }
        shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        LinkFixture.idle();
    }

    /** The visible texts under a view, in order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
