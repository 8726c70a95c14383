package com.dornerex.app.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.lms.gms.WearableHost;
import com.dornerex.app.findphone.FindPhoneHandler;
import com.dornerex.app.handler.LogHandler;
import com.dornerex.app.privatelib.analytics.EventTracker;
import com.dornerex.app.privatelib.utils.AppContext;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PeerNode;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The watch's listener service answering the phone (the handlers of the watch start's routes). */
@RunWith(RobolectricTestRunner.class)
public class DataWearableListenerServiceTest {
    private Application app;
    private ServiceController<DrawerService> drawer;
    private PeerNode phone;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        drawer = LinkFixture.watch();
        phone = LinkFixture.link("phone");
    }

    @After
    public void tearDown() {
        drawer.destroy();
    }

    private MessageEvent reply(String path) throws InterruptedException {
        LinkFixture.await(() -> find(path) != null);
        return find(path);
    }

    private MessageEvent find(String path) {
        for (MessageEvent message : phone.messages) {
            if (message.getPath().equals(path)) {
                return message;
            }
        }
        return null;
    }

    /** The phone's apps request is answered with the packages installed on the watch, "a#b", system
     * packages left out. */
    @Test
    public void theAppsRequestGetsThePackageList() throws Exception {
        for (String name : new String[]{"com.example.notes", "com.android.settings"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.flags = name.startsWith("com.android") ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        phone.sendMessage("/path_loading_apps>>load_wearable_apps_msg", null);
        MessageEvent answer = reply("/path_loading_apps>>load_wearable_apps_msg");
        List<String> packages = Arrays.asList(new String(answer.getData()).split("#"));
        assertTrue(packages.contains(app.getPackageName()) && packages.contains("com.example.notes"));
        assertFalse(packages.contains("com.android.settings"));
    }

    /** The grid's find-phone entry starts the phone ringing, and stops it on a second tap unless the phone
     * reported it found. */
    @Test
    public void findPhoneStartsAndStopsThePhoneRinging() throws Exception {
        PutDataMapRequest found = PutDataMapRequest.create("/path_find_my_phone");
        found.getDataMap().putString("function_name", "stop_find_my_phone");
        phone.putDataItem(found.asPutDataRequest());
        FindPhoneHandler.toggleFinding(result -> { });
        phone.putDataItem(found.asPutDataRequest());
        FindPhoneHandler.toggleFinding(result -> { });
        FindPhoneHandler.toggleFinding(result -> { });
        LinkFixture.await(() -> finds().size() == 3);
        assertEquals(Arrays.asList("/path_find_my_phone>>find_my_phone", "/path_find_my_phone>>find_my_phone",
                "/path_find_my_phone>>stop_find_my_phone"), finds());
    }

    private List<String> finds() {
        List<String> paths = new ArrayList<String>();
        for (MessageEvent message : phone.messages) {
            if (message.getPath().startsWith("/path_find_my_phone")) {
                paths.add(message.getPath());
            }
        }
        return paths;
    }

    /** The step goal and body data that the phone's settings push are kept under the phone's keys. */
    @Test
    public void thePhonesStepGoalAndBodyAreKept() {
        PutDataMapRequest put = PutDataMapRequest.create("/path_sport_user_info");
        String[] keys = {"target", "gender", "age", "height", "weight"};
        int[] values = {9000, 1, 41, 175, 70};
        for (int i = 0; i < keys.length; i++) {
            put.getDataMap().putInt(keys[i], values[i]);
        }
        phone.putDataItem(put.asPutDataRequest());
        for (int i = 0; i < keys.length; i++) {
            assertEquals(values[i], AppContext.getInstance().getPreferences().getInt("sport_user_" + keys[i], -1));
        }
    }

    /** The event log goes to the phone as {logName, log}; the file goes once the phone reports it stored. */
    @Test
    public void theEventLogIsSentAndDeletedOnceStored() throws Exception {
        EventTracker.logEvent(app, "wear_my_steps", null, 3);
        LogHandler.sendLogs(app);
        DataItem item = phone.dataItems.get(phone.dataItems.size() - 1);
        assertEquals("/path_log", item.getUri().getPath());
        DataMap map = DataMapItem.fromDataItem(item).getDataMap();
        File sent = new File(new File(app.getFilesDir(), "log"), map.getString("logName"));
        assertArrayEquals(java.nio.file.Files.readAllBytes(sent.toPath()),
                WearableHost.readAsset(WearableHost.getClient(), map.getAsset("log")));
        assertFalse(new File(app.getFilesDir(), "watch_log.log").exists());

        phone.sendMessage("/path_log>>message_sync_logfile_success", map.getString("logName").getBytes());
        LinkFixture.await(() -> !sent.exists());
        assertFalse(sent.exists());
    }
}
