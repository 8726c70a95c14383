package com.dornerex.app.privatelib.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.dornerex.app.privatelib.watchface.FaceTestSupport.hasPixel;
import static com.dornerex.app.privatelib.watchface.FaceTestSupport.near;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;

import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.privatelib.utils.AppContext;
import com.dornerex.app.privatelib.watchface.element.Element;
import com.dornerex.app.privatelib.watchface.element.TextElement;
import com.dornerex.app.privatelib.watchface.lib.ElementDrawer;
import com.dornerex.app.privatelib.watchface.lib.facedatacenter.CalendarTime;
import com.dornerex.app.privatelib.watchface.lib.facedatacenter.FaceDataCenter;
import com.dornerex.app.service.DrawerService;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceEngineTest {

    private static String now() {
        CalendarTime time = FaceDataCenter.getInstance().getTime();
        return String.format("%02d:%02d", time.getHour(), time.getMinute());
    }

    private static Bitmap draw(ArrayList<Element> elements, boolean lowPower) {
        Bitmap bitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        new ElementDrawer().drawElements(AppContext.getInstance().getContext(), new Canvas(bitmap),
                new Rect(0, 0, 320, 320), lowPower, elements);
        return bitmap;
    }

    @Test
    public void madeFacePackageParsesFillsAndDraws() throws Exception {
        ServiceController<DrawerService> drawer = LinkFixture.watch();
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57));
        FaceTestSupport.install(LinkFixture.link("phone"), FaceTestSupport.FACE_JSON);

        ArrayList<Element> faces = FaceManager.getInstance().refreshFaces();
        assertEquals(5, faces.size());
        assertEquals(now(), ((TextElement) faces.get(0)).getText());
        assertEquals("57%", ((TextElement) faces.get(1)).getText());
        assertEquals("3", ((TextElement) faces.get(2)).getText());

        Bitmap bitmap = draw(faces, false);
        assertTrue(near(bitmap.getPixel(250, 250), 0xFFFF0000));
        assertTrue(hasPixel(bitmap, new Rect(10, 10, 150, 45), 0xFFFFFFFF));
        // The image is loaded in the background on the first draw and drawn once it is cached.
        for (int i = 0; i < 100 && !near(bitmap.getPixel(50, 250), 0xFF00FF00); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            bitmap = draw(faces, false);
        }
        assertTrue(near(bitmap.getPixel(50, 250), 0xFF00FF00));
        drawer.destroy();
    }

    /** At 12:19 a face's 12-hour text reads "12 NINETEEN", not "0 NINE". */
    @Test
    public void noonAndNineteenInWords() throws Exception {
        ServiceController<DrawerService> drawer = LinkFixture.watch();
        FaceTestSupport.install(LinkFixture.link("phone"), FaceTestSupport.FACE_JSON.replace("#DHZ#:#DmZ#", "#Dh# #DmMT##DmST#"));
        Element text = FaceManager.getInstance().refreshFaces().get(0);

        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 19);
        FaceDataCenter.getInstance().getTime().setTime(noon.getTimeInMillis());
        assertEquals("12 NINETEEN", ((TextElement) text.resolve()).getText());
        drawer.destroy();
    }
}
