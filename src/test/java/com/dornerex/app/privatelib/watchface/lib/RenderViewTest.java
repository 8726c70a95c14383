package com.dornerex.app.privatelib.watchface.lib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dornerex.app.privatelib.watchface.FaceTestSupport;
import com.dornerex.app.privatelib.watchface.element.Element;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenderViewTest {

    private static boolean loaded(RenderView view) throws InterruptedException {
        for (int i = 0; i < 100 && view.elements.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return !view.elements.isEmpty();
    }

    @Test
    public void tickingViewLoadsScalesAndDrawsTheFaceEverySecond() throws Exception {
        // The watch start's face: the bundled default face.
        Application app = RuntimeEnvironment.getApplication();
        RenderView view = new RenderView(app);
        view.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 640, 640);

        view.resume();
        assertTrue(loaded(view));
        Bitmap bitmap = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The 320-wide default face at twice its size: the dial reaches y 20.
        assertTrue(FaceTestSupport.near(bitmap.getPixel(320, 40), 0xFF1A237E));

        view.elements = new ArrayList<Element>();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(loaded(view));

        view.pause();
        view.elements = new ArrayList<Element>();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(100);
        assertTrue(view.elements.isEmpty());
    }
}
