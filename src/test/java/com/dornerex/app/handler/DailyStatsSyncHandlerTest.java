package com.dornerex.app.handler;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.model.sportsdao.DailyStatsDB;
import com.dornerex.app.privatelib.utils.AppContext;
import com.dornerex.app.sports.DailyStatsRepository;
import com.dornerex.app.service.DrawerService;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.PeerNode;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DailyStatsSyncHandlerTest {
    static final long DAY = 24 * 3600 * 1000L;

    /** The phone asks for the days from the newest one it holds: the watch sends those, 30 at most, and its newest day. */
    @Test
    public void answersTheDaysFromTheAskedOneOnInBatches() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ServiceController<DrawerService> drawer = LinkFixture.watch();
        long first = 1700000000000L;
        for (int i = 0; i < 40; i++) {
            DailyStatsRepository.getInstance(app).saveRecord(new DailyStatsDB(first + i * DAY, 1000 + i, 700.0 + i, 50.0));
        }
        PeerNode phone = LinkFixture.link("phone");

        phone.sendMessage("/path_sync_dailystats>>require", AppContext.longToBytes(first + 5 * DAY));
        LinkFixture.await(() -> !phone.dataItems.isEmpty());

        assertEquals("/path_sync_dailystats", phone.dataItems.get(0).getUri().getPath());
        DataMap reply = DataMapItem.fromDataItem(phone.dataItems.get(0)).getDataMap();
        assertEquals(first + 39 * DAY, reply.getLong("lastTime"));
        List<DataMap> days = reply.getDataMapArrayList("dailyStats");
        assertEquals(30, days.size());
        assertEquals(first + 5 * DAY, days.get(0).getLong("startTime"));
        assertEquals(1034, days.get(29).getInt("steps"));
        assertEquals(734.0, days.get(29).getDouble("distance"), 0.0);
        drawer.destroy();
    }
}
