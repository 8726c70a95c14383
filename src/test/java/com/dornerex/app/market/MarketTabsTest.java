package com.dornerex.app.market;

import static com.dornerex.app.market.MarketFixture.await;
import static com.dornerex.app.market.MarketFixture.texts;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dornerex.app.PhoneTestRunner;
import com.dornerex.app.R;
import com.dornerex.app.market.activity.CatagoryListActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(PhoneTestRunner.class)
public class MarketTabsTest {

    @After
    public void tearDown() {
        MarketFixture.finish();
    }

    private static void showing(View root, String... texts) throws InterruptedException {
        await(() -> texts(root).containsAll(Arrays.asList(texts)));
        assertTrue(texts(root).toString(), texts(root).containsAll(Arrays.asList(texts)));
    }

    @Test
    public void faceTabsListTheCatalogueAndPageOn() throws Exception {
        MarketFixture.start();
        View root = MarketFixture.hub(R.id.tab_faces);
        showing(root, "Spring", "Night");
        root.findViewById(R.id.ranking_btn).performClick();
        showing(root, "Sun", "Moon");
        root.findViewById(R.id.mine_btn).performClick();
        showing(root, "kong", "MW Perpetual Calendar", "Illuminator by Nordwind (Blue)", "old retro");
    }

    @Test
    public void appTabsListTheCatalogueAndPageOn() throws Exception {
        MarketFixture.start();
        View root = MarketFixture.hub(R.id.tab_apps);
        showing(root, "Tools", "Time");
        root.findViewById(R.id.ranking_btn).performClick();
        showing(root, "Notes", "Timer");
        root.findViewById(R.id.catagory_btn).performClick();
        showing(root, "Office", "Notes");
        // the category's whole list, which pages on
        root.findViewById(R.id.lookup_all).performClick();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        View all = MarketFixture.open(CatagoryListActivity.class, list).getWindow().getDecorView();
        showing(all, "Office", "Notes", "Timer");
    }
}
