package com.dornerex.app.market;

import static com.dornerex.app.market.MarketFixture.await;
import static com.dornerex.app.market.MarketFixture.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.dornerex.app.PhoneTestRunner;
import com.dornerex.app.R;
import com.dornerex.app.common.prefs.SharedPrefs;
import com.dornerex.app.lms.gms.ConnectionManager;
import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.lms.gms.WearableHost;
import com.dornerex.app.market.activity.DetailActivity;
import com.dornerex.app.market.activity.RecommendDetailActivity;
import com.dornerex.app.market.dao.FaceManager;
import com.dornerex.app.market.download.AppStartupHelper;
import com.dornerex.app.market.model.RecommendFaceModel;
import com.dornerex.app.privatelib.watchface.FaceTestSupport;
import com.dornerex.app.service.DataLayerListenerService;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PeerNode;
import com.google.android.gms.wearable.Wearable;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

@RunWith(PhoneTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceJobsTest {

    @After
    public void tearDown() {
        MarketFixture.finish();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        LinkFixture.idle();
    }

    private static void clickItem(View root, int listId, int position) {
        AdapterView<?> list = root.findViewById(listId);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** Downloads the face of the detail screen with the download button, as DownloadManager would. */
    private static void download(Application app, View detail) throws Exception {
        click(detail, R.id.download_btn);
        MarketFixture.completeDownload(app, MarketFixture.startDownloads(app));
        await(() -> detail.findViewById(R.id.renderview_mobile).getVisibility() == View.VISIBLE);
    }

    @Test
    public void campaignFaceDownloadsShowsItsLivePreviewAndIsDeleted() throws Exception {
        Application app = MarketFixture.start();
        RecommendFaceModel night = new RecommendFaceModel();
        night.campaign_title = "Night";
        night.campaign_faces.add(502L);
        Intent open = new Intent(app, DetailActivity.class).putExtra("recommend_model_field", night).putExtra("detail_type", 0);
        View campaign = MarketFixture.open(DetailActivity.class, open).getWindow().getDecorView();
        await(() -> texts(campaign).contains("Moon"));
        clickItem(campaign, R.id.recommend_detail_list, 1);

        Activity screen = MarketFixture.open(RecommendDetailActivity.class, shadowOf(app).getNextStartedActivity());
        View detail = screen.getWindow().getDecorView();
        download(app, detail);
        // the live preview draws the face's blue dial
        Bitmap drawn = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        View render = detail.findViewById(R.id.renderview_mobile);
        await(() -> {
            render.draw(new Canvas(drawn));
            return FaceTestSupport.near(drawn.getPixel(render.getWidth() / 2, render.getHeight() / 2), 0xFE0000FF);
        });
        assertTrue(FaceTestSupport.near(drawn.getPixel(render.getWidth() / 2, render.getHeight() / 2), 0xFE0000FF));
        assertEquals("Moon", FaceManager.getInstance().getFaceById(502).getTitle());

        click(detail, R.id.uninstall_btn);
        assertTrue(screen.isFinishing());
        assertNull(FaceManager.getInstance().getFaceById(502));
        assertFalse(new File(app.getExternalFilesDir(null), "face502").exists());
    }

    @Test
    public void upgradeCleanOutDeletesTheOldFacesOnce() throws Exception {
        Application app = MarketFixture.start();
        File old = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/files/face9");
        old.getParentFile().mkdirs();
        Files.write(old.toPath(), new byte[] {1});
        SharedPrefs.putInt2("watchface_version", 0); // as an install from before the face table left it
        AppStartupHelper.migrateWatchfaces(app);
        assertEquals(0, FaceManager.getInstance().listFaces().size());
        assertFalse(old.exists());
        Files.write(old.toPath(), new byte[] {1});
        AppStartupHelper.migrateWatchfaces(app);
        assertTrue(old.exists());
    }

    @Test
    public void rankedFaceIsAppliedOnTheWatchAndShowsAsCurrent() throws Exception {
        Application app = MarketFixture.start();
        LinkFixture.listen(DataLayerListenerService.class);
        PeerNode watch = LinkFixture.link("watch");
        ConnectionManager.getInstance().setPushed(true);

        View root = MarketFixture.hub(R.id.tab_faces);
        click(root, R.id.ranking_btn);
        await(() -> texts(root).contains("Sun"));
        clickItem(root, R.id.list_thumbnail, 0);
        View detail = MarketFixture.open(DetailActivity.class, shadowOf(app).getNextStartedActivity())
                .getWindow().getDecorView();
        download(app, detail);

        click(detail, R.id.launch_btn);
        await(() -> !watch.dataItems.isEmpty());
        assertEquals("/path_face>>change_face", watch.messages.get(0).getPath());
        assertEquals(501, ByteBuffer.wrap(watch.messages.get(0).getData()).getInt());
        DataMap sent = DataMapItem.fromDataItem(watch.dataItems.get(0)).getDataMap();
        assertEquals(501, sent.getInt("face_id"));
        try (InputStream in = Wearable.DataApi.getFdForAsset(WearableHost.getClient(), sent.getAsset("face_content"))
                .await().getInputStream()) {
            assertArrayEquals(Files.readAllBytes(new File(app.getExternalFilesDir(null), "face501").toPath()), in.readAllBytes());
        }

        // the watch installed it and answers: the face is the current one, which is not to be deleted
        watch.sendMessage("/path_face>>change_face", ByteBuffer.allocate(4).putInt(501).array());
        await(() -> detail.findViewById(R.id.local_oper_container).getVisibility() == View.GONE);
        assertEquals(501, (int) FaceManager.getInstance().getRecentFaces(1).get(0).getFace_id());
        assertEquals(View.GONE, detail.findViewById(R.id.local_oper_container).getVisibility());
        assertEquals(app.getString(R.string.apply), texts(detail.findViewById(R.id.online_oper_container)).get(0));
    }
}
