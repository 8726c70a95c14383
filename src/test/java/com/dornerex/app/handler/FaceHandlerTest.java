package com.dornerex.app.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dornerex.app.activity.LoadingActivity;
import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.privatelib.watchface.FaceManager;
import com.dornerex.app.privatelib.watchface.FaceTestSupport;
import com.dornerex.app.service.DrawerService;
import com.dornerex.app.watchface.service.WatchFaceService;
import com.google.android.gms.wearable.PeerNode;

import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class FaceHandlerTest {

    /** A face sent by the phone shows the loading screen while it installs, becomes the current face and is
     * answered: change_face while this app's face runs, else not_own_watchface. */
    @Test
    public void faceSentByThePhoneIsInstalledBecomesCurrentAndIsAnswered() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DrawerService> drawer = LinkFixture.watch();
        // The user has picked this app's face.
        ServiceController<WatchFaceService> face = Robolectric.buildService(WatchFaceService.class).create();
        PeerNode phone = LinkFixture.link("phone");

        FaceTestSupport.install(phone, FaceTestSupport.FACE_JSON);

        assertEquals("/path_face>>change_face", phone.messages.get(0).getPath());
        assertEquals(3402, ByteBuffer.wrap(phone.messages.get(0).getData()).getInt());
        assertEquals(5, FaceManager.getInstance().refreshFaces().size());
        // The install opened the loading screen; coming up after it ended, the screen closes at once.
        Intent loading = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), app.getPackageManager().resolveActivity(loading, 0).activityInfo.name);
        assertTrue(Robolectric.buildActivity(LoadingActivity.class, loading).setup().get().isFinishing());

        // Another face is on the watch: the phone is told to have the user pick ours.
        face.destroy();
        FaceTestSupport.install(phone, FaceTestSupport.FACE_JSON);
        assertEquals("/path_face>>not_own_watchface", phone.messages.get(1).getPath());
        drawer.destroy();
    }
}
