package com.dornerex.app.market;

import static com.dornerex.app.market.MarketFixture.await;
import static com.dornerex.app.market.MarketFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.view.ViewGroup;

import com.dornerex.app.PhoneTestRunner;
import com.dornerex.app.R;
import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.market.activity.DetailActivity;
import com.dornerex.app.market.activity.RecommendDetailActivity;
import com.dornerex.app.market.model.RecommendAppModel;
import com.dornerex.app.service.DataLayerListenerService;
import com.google.android.gms.wearable.PeerNode;

import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PhoneTestRunner.class)
public class AppJobsTest {

    @After
    public void tearDown() {
        MarketFixture.finish();
    }

    @Test
    public void campaignAppDownloadsAndItsInstallIsAsked() throws Exception {
        Application app = MarketFixture.start();
        RecommendAppModel tools = new RecommendAppModel();
        tools.campaign_title = "Tools";
        tools.campaign_apps.add(7L);
        tools.campaign_apps.add(8L);
        Intent open = new Intent(app, DetailActivity.class).putExtra("recommend_model_field", tools).putExtra("detail_type", 3);
        View campaign = MarketFixture.open(DetailActivity.class, open).getWindow().getDecorView();
        await(() -> texts(campaign).contains("Timer"));
        AdapterView<?> list = campaign.findViewById(R.id.recommend_detail_list);
        list.performItemClick(list.getChildAt(1), 1, 1);

        View detail = MarketFixture.open(RecommendDetailActivity.class, shadowOf(app).getNextStartedActivity())
                .getWindow().getDecorView();
        await(() -> texts(detail).contains("notes on the wrist"));
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("Notes", "Cat", "2015-04-01", "1.2M", "1.0", "30")));
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.screen_shots)).getChildCount());

        detail.findViewById(R.id.download_btn).performClick();
        assertEquals(app.getString(R.string.downloading), texts(detail.findViewById(R.id.online_oper_container)).get(0));
        MarketFixture.completeDownload(app, MarketFixture.startDownloads(app));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void appsReportedByTheWatchAreListed() throws Exception {
        Application app = MarketFixture.start();
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        notes.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(notes);
        shadowOf(app.getPackageManager()).setApplicationIcon(notes.packageName, new ColorDrawable(0xFF00FF00));
        LinkFixture.listen(DataLayerListenerService.class);
        PeerNode watch = LinkFixture.link("watch");

        View root = MarketFixture.hub(R.id.tab_apps);
        root.findViewById(R.id.mine_btn).performClick();
        await(() -> !watch.messages.isEmpty());
        assertEquals("/path_loading_apps>>load_wearable_apps_msg", watch.messages.get(0).getPath());

        // the watch's list: this app, an app the phone also has, and one it has not
        watch.sendMessage("/path_loading_apps>>load_wearable_apps_msg",
                "com.dornerex.app#com.example.notes#com.example.watchonly".getBytes(StandardCharsets.UTF_8));
        await(() -> texts(root).contains("Notes"));
        View button = root.findViewById(R.id.download_btn);
        assertEquals(app.getString(R.string.uninstall_watchface), ((android.widget.TextView) button).getText().toString());
        button.performClick();
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());
    }
}
