package com.dornerex.app.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dornerex.app.activity.LoadingActivity;
import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.privatelib.utils.AppConstants;
import com.dornerex.app.privatelib.watchface.FaceManager;
import com.dornerex.app.privatelib.watchface.FaceTestSupport;
import com.dornerex.app.privatelib.watchface.element.Element;
import com.dornerex.app.privatelib.watchface.element.TextElement;
import com.dornerex.app.service.DrawerService;
import com.dornerex.app.watchface.service.WatchFaceService;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PeerNode;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.ArrayList;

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

        File zip = FaceTestSupport.writeFaceZip(new File(AppConstants.externalStorageDir, "sent.zip"));
        PutDataMapRequest put = PutDataMapRequest.create("/path_face");
        put.getDataMap().putInt("face_id", 3402);
        put.getDataMap().putAsset("face_content", Asset.createFromBytes(Files.readAllBytes(zip.toPath())));
        phone.putDataItem(put.asPutDataRequest());
        LinkFixture.await(() -> !phone.messages.isEmpty());

        assertEquals("/path_face>>change_face", phone.messages.get(0).getPath());
        assertEquals(3402, ByteBuffer.wrap(phone.messages.get(0).getData()).getInt());
        ArrayList<Element> faces = FaceManager.getInstance().refreshFaces();
        assertEquals(5, faces.size());
        assertEquals("3", ((TextElement) faces.get(2)).getText());
        // The install opened the loading screen; coming up after it ended, the screen closes at once.
        Intent loading = shadowOf(app).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), app.getPackageManager().resolveActivity(loading, 0).activityInfo.name);
        assertTrue(Robolectric.buildActivity(LoadingActivity.class, loading).setup().get().isFinishing());

        // Another face is on the watch: the phone is told to have the user pick ours.
        face.destroy();
        phone.putDataItem(put.asPutDataRequest());
        LinkFixture.await(() -> phone.messages.size() > 1);
        assertEquals("/path_face>>not_own_watchface", phone.messages.get(1).getPath());
        drawer.destroy();
    }
}
