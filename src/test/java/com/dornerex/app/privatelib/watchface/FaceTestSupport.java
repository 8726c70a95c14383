package com.dornerex.app.privatelib.watchface;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.privatelib.utils.AppConstants;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.PeerNode;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Shared parts of the face tests: face packages that the phone sends, and pixel checks. */
public final class FaceTestSupport {
    /** A face with a time text, a battery text, an expression, a shape placed by an expression and an image. */
    public static final String FACE_JSON = "["
            + "{\"id\":1,\"type\":\"text\",\"text\":\"#DHZ#:#DmZ#\",\"x\":\"10\",\"y\":\"40\",\"r\":\"0\",\"size\":\"30\",\"color\":\"-1\",\"opacity\":\"100\"},"
            + "{\"id\":2,\"type\":\"text\",\"text\":\"#BLP#\",\"x\":\"10\",\"y\":\"80\",\"r\":\"0\",\"size\":\"30\",\"color\":\"-1\",\"opacity\":\"100\"},"
            + "{\"id\":3,\"type\":\"text\",\"text\":\"$1+2$\",\"x\":\"10\",\"y\":\"120\",\"r\":\"0\",\"size\":\"30\",\"color\":\"-1\",\"opacity\":\"100\"},"
            + "{\"id\":4,\"type\":\"shape\",\"shape_type\":1,\"x\":\"100+100\",\"y\":\"200\",\"r\":\"0\",\"width\":\"100\",\"height\":\"100\",\"color\":\"-65536\",\"opacity\":\"100\",\"stroke_size\":\"1\",\"radius\":\"0\"},"
            + "{\"id\":5,\"type\":\"image\",\"hash\":\"green\",\"x\":\"0\",\"y\":\"200\",\"r\":\"0\",\"width\":\"100\",\"height\":\"100\",\"opacity\":\"100\"}]";

    private FaceTestSupport() {
    }

    /**
     * The phone sends a face package with this watchface.json (its /path_face data item, as the market's apply
     * does), and the watch installs it as the current face and answers.
     */
    public static void install(PeerNode phone, String json) throws Exception {
        File zip = writeFaceZip(new File(AppConstants.externalStorageDir, "sent.zip"), json);
        PutDataMapRequest put = PutDataMapRequest.create("/path_face");
        put.getDataMap().putInt("face_id", 3402);
        put.getDataMap().putAsset("face_content", Asset.createFromBytes(Files.readAllBytes(zip.toPath())));
        int answers = phone.messages.size();
        phone.putDataItem(put.asPutDataRequest());
        LinkFixture.await(() -> phone.messages.size() > answers);
    }

    /** A face package: the watchface.json plus a green PNG under images/. */
    private static File writeFaceZip(File zip, String json) throws IOException {
        Bitmap green = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        green.eraseColor(0xFF00FF00);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("watchface.json"));
            out.write(json.getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("images/green"));
            out.write(png.toByteArray());
        }
        return zip;
    }

    /** Within 3 of the colour in each channel, alpha included (opacity 100 gives alpha 254). */
    public static boolean near(int pixel, int color) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((pixel >> shift & 0xFF) - (color >> shift & 0xFF)) > 3) {
                return false;
            }
        }
        return true;
    }

    /** Some pixel of the area is near the colour. */
    public static boolean hasPixel(Bitmap bitmap, Rect area, int color) {
        for (int x = area.left; x < area.right; x++) {
            for (int y = area.top; y < area.bottom; y++) {
                if (near(bitmap.getPixel(x, y), color)) {
                    return true;
                }
            }
        }
        return false;
    }
}
