package com.dornerex.app.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dornerex.app.PhoneTestRunner;
import com.dornerex.app.R;
import com.dornerex.app.lms.gms.ConnectionManager;
import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.service.DataLayerListenerService;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PeerNode;
import com.google.android.gms.wearable.PutDataMapRequest;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(PhoneTestRunner.class)
public class SportHistoryDataTest {

    private static long day(int year, int month, int date) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, date);
        return calendar.getTimeInMillis();
    }

    /** The watch's answer to a sync request: these days and the start of its newest day. */
    private static void answer(PeerNode watch, long lastTime, long... daysAndSteps) {
        PutDataMapRequest put = PutDataMapRequest.create("/path_sync_dailystats");
        ArrayList<DataMap> days = new ArrayList<>();
        for (int i = 0; i < daysAndSteps.length; i += 2) {
            DataMap day = new DataMap();
            day.putLong("startTime", daysAndSteps[i]);
            day.putInt("steps", (int) daysAndSteps[i + 1]);
            day.putDouble("distance", daysAndSteps[i + 1] * 0.75);
            day.putDouble("cal", daysAndSteps[i + 1] * 0.05);
            days.add(day);
        }
        put.getDataMap().putLong("lastTime", lastTime);
        put.getDataMap().putDataMapArrayList("dailyStats", days);
        watch.putDataItem(put.asPutDataRequest());
        LinkFixture.idle();
    }

    /** The day starts that the phone's sync requests named, in order. */
    private static List<Long> asked(PeerNode watch) {
        List<Long> asked = new ArrayList<>();
        for (MessageEvent message : watch.messages) {
            if (message.getPath().equals("/path_sync_dailystats>>require")) {
                asked.add(ByteBuffer.wrap(message.getData()).getLong());
            }
        }
        return asked;
    }

    @Test
    public void syncedDaysShowAsBarsByDayWeekAndMonth() throws Exception {
        Context app = LinkFixture.start(false);
        LinkFixture.listen(DataLayerListenerService.class);
        PeerNode watch = LinkFixture.link("watch");
        ConnectionManager.getInstance().setPushed(true);

        // the watch's history button opens the chart
        watch.sendMessage("/path_show_sports>>show", new byte[0]);
        LinkFixture.await(() -> shadowOf((Application) app).peekNextStartedActivity() != null);
        Intent open = shadowOf((Application) app).getNextStartedActivity();
        SportHistoryData chart = Robolectric.buildActivity(SportHistoryData.class, open).setup().get();
        assertEquals(List.of(0L), asked(watch));

        // Tue 30 Jan to Mon 5 Feb: the watch sends two batches, and the phone asks again after the first
        answer(watch, day(2024, 2, 5), day(2024, 1, 30), 3000, day(2024, 1, 31), 12000);
        assertEquals(List.of(0L, day(2024, 1, 31)), asked(watch));
        answer(watch, day(2024, 2, 5), day(2024, 1, 31), 12000, day(2024, 2, 1), 4000, day(2024, 2, 5), 6000);
        assertEquals(2, asked(watch).size());

        LinearLayout bars = chart.findViewById(R.id.ll_content_step_bar);
        TextView mode = chart.findViewById(R.id.tv_btn_data_type);
        assertEquals("日", mode.getText().toString());
        assertEquals(7 + 2, bars.getChildCount());
        assertTrue(bars.getChildAt(2).getLayoutParams().height > bars.getChildAt(1).getLayoutParams().height);
        assertEquals("02月05日", ((TextView) chart.findViewById(R.id.tv_data_date)).getText().toString());
        assertEquals("6000步", ((TextView) chart.findViewById(R.id.tv_data_step)).getText().toString());
        assertEquals("4.5km", ((TextView) chart.findViewById(R.id.tv_data_distance)).getText().toString());

        chart.findViewById(R.id.btn_date_type_switcher).performClick();
        assertEquals("周", mode.getText().toString());
        assertEquals(2 + 2, bars.getChildCount());
        assertEquals("6000步", ((TextView) chart.findViewById(R.id.tv_data_step)).getText().toString());

        chart.findViewById(R.id.btn_date_type_switcher).performClick();
        assertEquals("月", mode.getText().toString());
        assertEquals(2 + 2, bars.getChildCount());
        assertEquals("10000步", ((TextView) chart.findViewById(R.id.tv_data_step)).getText().toString());
    }
}
