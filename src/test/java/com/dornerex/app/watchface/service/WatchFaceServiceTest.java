package com.dornerex.app.watchface.service;

import static com.dornerex.app.privatelib.watchface.FaceTestSupport.hasPixel;
import static com.dornerex.app.privatelib.watchface.FaceTestSupport.near;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;

import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.watchface.state.WatchFaceStateHolder;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceServiceTest {

    private static Bitmap draw(WatchFaceEngine engine) {
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        engine.onDraw(new Canvas(bitmap), new Rect(0, 0, 320, 320));
        return bitmap;
    }

    @Test
    public void engineDrawsTheCurrentFaceInteractiveAndAmbientAndTheFaceTimeIsLogged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<WatchFaceService> controller = Robolectric.buildService(WatchFaceService.class).create();
        assertTrue(WatchFaceStateHolder.getInstance().isServiceRunning());
        WatchFaceEngine engine = (WatchFaceEngine) controller.get().onCreateEngine();
        engine.onCreate(null);

        // No face installed: the watch start installs the bundled default face (on its own thread).
        LinkFixture.await(() -> near(draw(engine).getPixel(160, 30), 0xFF1A237E));
        Bitmap frame = draw(engine);
        assertTrue(near(frame.getPixel(160, 30), 0xFF1A237E));
        assertTrue(hasPixel(draw(engine), new Rect(60, 120, 260, 185), 0xFFFFFFFF));
        // Ambient: the dial is not drawn, the time takes its low-power colour; the last frame is cleared.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(engine.isInAmbientMode());
        assertTrue(draw(engine).getPixel(160, 30) == 0);
        engine.onDraw(new Canvas(frame), new Rect(0, 0, 320, 320));
        assertTrue(frame.getPixel(160, 30) == 0);
        assertTrue(hasPixel(draw(engine), new Rect(60, 120, 260, 185), 0xFF808080));

        engine.onDestroy();
        controller.destroy();
        assertFalse(WatchFaceStateHolder.getInstance().isServiceRunning());
        Robolectric.buildIntentService(WatchFaceLogIntentService.class).create().get().onHandleIntent(new Intent());
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "watch_log.log").toPath()), "UTF-8");
        assertTrue(log.contains("wear_face_during"));
        assertTrue(log.contains("wear_face_active"));
    }
}
