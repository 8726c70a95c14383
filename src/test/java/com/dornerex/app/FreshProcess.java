package com.dornerex.app;

import android.support.v4.content.LocalBroadcastManager;

import com.dornerex.app.lms.gms.WearableHost;
import com.dornerex.app.lms.service.AlarmScheduler;
import com.dornerex.app.message.DailyStatsListener;
import com.dornerex.app.privatelib.utils.AppConstants;
import com.dornerex.app.privatelib.utils.AppContext;
import com.dornerex.app.privatelib.utils.imagecache.PicassoHelper;
import com.dornerex.app.privatelib.watchface.lib.facedatacenter.FaceDataCenter;
import com.dornerex.app.sports.DailyStatsRepository;
import com.dornerex.app.sports.SportsRefreshRegistry;
import com.dornerex.app.sports.StepRecordStore;
import com.google.android.gms.wearable.PeerNode;
import com.google.android.gms.wearable.WearableListenerService;

import java.io.File;
import java.lang.reflect.Field;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric creates the program's Application anew for each test, in one JVM. As in a new process,
 * the singletons that a start sets up once (FaceDataCenter refuses a second instance, AlarmScheduler
 * arms its alarm once, AppContext holds the role) or that hold an earlier start's context and receivers
 * (LocalBroadcastManager, the image loader, the Wear client, the step stores) are cleared before it, what they keep
 * running is stopped (the face sources' timed weather request, the loader's threads), and no listener
 * service of an earlier test runs or is linked to a peer. The device is new as well: AppConstants keeps the
 * first test's external storage for the whole run, so what an earlier test stored there is removed.
 */
public class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            if (FaceDataCenter.getInstance() != null) {
                FaceDataCenter.getInstance().stop();
            }
            clear(FaceDataCenter.class, "instance");
            clear(LocalBroadcastManager.class, "mInstance");
            PicassoHelper.shutdown();
            clear(PicassoHelper.class, "cache");
            clear(WearableHost.class, "instance");
            clear(AppContext.class, "instance");
            clear(AlarmScheduler.class, "instance");
            clear(WearableListenerService.class, "running");
            clear(PeerNode.class, "attached");
            clear(DailyStatsRepository.class, "instance");
            clear(DailyStatsRepository.class, "appContext");
            clear(StepRecordStore.class, "instance");
            clear(SportsRefreshRegistry.class, "instance");
            clear(DailyStatsListener.class, "instance");
            empty(AppConstants.externalStorageDir);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void empty(File folder) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                empty(child);
                child.delete();
            }
        }
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
