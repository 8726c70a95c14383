package com.dornerex.app.lms.gms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.os.Looper;

import com.dornerex.app.lms.message.MessageRouter;
import com.dornerex.app.lms.service.AlarmScheduler;
import com.dornerex.app.privatelib.executor.ThreadUtils;
import com.dornerex.app.privatelib.utils.AppContext;
import com.dornerex.app.service.DataWearableListenerService;
import com.dornerex.app.service.DrawerService;
import com.google.android.gms.wearable.PeerNode;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * For tests: does the data layer's part of a program's start (watch or phone), with the link down
 * and no routes, whatever an earlier test left in the process (FreshProcess drops its listener service
 * and peer); then starts the listener service and links a stand-in peer (see PeerNode) the way the
 * program finds one.
 */
public final class LinkFixture {
    private static boolean threadsStarted;

    private LinkFixture() {
    }

    public static Application start(boolean watch) {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.getInstance().setContext(app);
        AppContext.getInstance().setInitialized(watch);
        if (!threadsStarted) {
            ThreadUtils.init();
            threadsStarted = true;
        }
        WearableHost.init(app);
        AlarmScheduler.init(app);
        linkDown();
        MessageRouter.getInstance().clear();
        idle();
        return app;
    }

    /** The link is down, as in a new process (the connection state is one object for all the tests). */
    private static void linkDown() {
        ConnectionManager manager = ConnectionManager.getInstance();
        manager.connectedNodeId = "";
        manager.setConnected(false);
        manager.setPushed(false);
    }

    /**
     * The host's part of the watch start (XMWearApplication), with the link down as in a new process: it creates
     * the listener service that the start asks for, which binds the overlay. Destroy the overlay after the test.
     */
    public static ServiceController<DrawerService> watch() {
        Application app = RuntimeEnvironment.getApplication();
        linkDown();
        ServiceController<DrawerService> drawer = Robolectric.buildService(DrawerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DrawerService.class),
                drawer.get().onBind(null));
        listen(DataWearableListenerService.class);
        return drawer;
    }

    /** Creates the program's listener service, which the peer delivers to. */
    public static <T extends Service> T listen(Class<T> type) {
        return Robolectric.buildService(type).create().get();
    }

    /** Attaches a peer and lets ConnectionManager look it up, as the listener service's start does. */
    public static PeerNode link(String nodeId) {
        PeerNode peer = PeerNode.attach(nodeId);
        ConnectionManager.getInstance().requestConnectedNodes(WearableHost.getClient());
        idle();
        return peer;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: routed messages are handled on other threads. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
    }
}
