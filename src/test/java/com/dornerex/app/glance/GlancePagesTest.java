package com.dornerex.app.glance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dornerex.app.R;
import com.dornerex.app.glance.view.GlanceLayout;
import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.service.DrawerService;
import com.dornerex.app.sports.SportsActivity;
import com.dornerex.app.sports.SportsFixture;
import com.dornerex.app.sports.SportsService;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The glance pages that the watch start fills, shown by the edge overlay that the start starts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GlancePagesTest {
    private Application app;
    private ServiceController<DrawerService> drawer;
    private long time;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        drawer = Robolectric.buildService(DrawerService.class).create();
        LinkFixture.idle();
    }

    @After
    public void tearDown() {
        drawer.destroy();
    }

    private List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    /** The glance pages' window, while shown. */
    private GlanceLayout glance() {
        for (View window : windows()) {
            if (window instanceof GlanceLayout) {
                return (GlanceLayout) window;
            }
        }
        return null;
    }

    private void touch(View view, int action, float x, float y) {
        time += 20;
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A drag on a window from one point to another, in four moves. */
    private void drag(View window, float x, float y, float toX, float toY) {
        touch(window, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 4; i++) {
            touch(window, MotionEvent.ACTION_MOVE, x + (toX - x) * i / 4, y + (toY - y) * i / 4);
        }
        touch(window, MotionEvent.ACTION_UP, toX, toY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A tap on the edge strip shows the glance pages. */
    private GlanceLayout open() {
        View strip = windows().get(0).findViewById(R.id.drawer_content);
        touch(strip, MotionEvent.ACTION_DOWN, 300, 200);
        touch(strip, MotionEvent.ACTION_UP, 300, 200);
        LinkFixture.idle();
        return glance();
    }

    /** A horizontal swipe low on the screen, below the brightness bar: to the next page or (back) the one before. */
    private void swipe(GlanceLayout glance, boolean back) {
        float from = glance.getWidth() * (back ? 0.1f : 0.9f), y = glance.getHeight() * 0.8f;
        drag(glance, from, y, glance.getWidth() - from, y);
    }

    /** One health alarm (the vendor platform's broadcast) and the step counter's total that it reads. */
    private void alarm(int counter) throws InterruptedException {
        Thread.sleep(5);
        app.sendBroadcast(new Intent("fensatec.health.alarm"));
        LinkFixture.idle();
        SportsFixture.count(counter);
    }

    /** The colour of the sports page's ring at an angle (clockwise from 3 o'clock), in the middle of its stroke. */
    private static int ring(View page, double degrees) {
        Bitmap picture = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.draw(new Canvas(picture));
        float radius = page.getWidth() / 2f * 0.9f - 6;
        return picture.getPixel((int) (page.getWidth() / 2f + radius * Math.cos(Math.toRadians(degrees))),
                (int) (page.getHeight() / 2f + radius * Math.sin(Math.toRadians(degrees))));
    }

    /** A tap on the strip shows the start's pages side by side, settings then sports; a vertical swipe hides them. */
    @Test
    public void aTapOnTheEdgeShowsThePagesAndASwipeDownHidesThem() {
        GlanceLayout glance = open();
        ViewPager pager = (ViewPager) glance.getChildAt(0);
        View settings = GlanceManager.getInstance().getView(0);
        View sports = GlanceManager.getInstance().getView(1);
        assertEquals(pager, settings.getParent());
        assertEquals(pager, sports.getParent());
        assertEquals(0, settings.getLeft());
        assertEquals(glance.getWidth(), sports.getLeft());
        assertTrue(glance.getWidth() > 0);

        drag(glance, 100, 50, 100, 300);
        assertEquals(null, glance());
    }

    /** The battery page's fill follows the battery level: at 80 % it reaches the middle, at 15 % it does not. */
    @Test
    public void theBatteryFillFollowsTheLevel() {
        View battery = open().findViewById(R.id.glance_battery);
        int[][] rows = new int[2][];
        int[] levels = {80, 15};
        for (int i = 0; i < 2; i++) {
            app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, levels[i]).putExtra(BatteryManager.EXTRA_SCALE, 100));
            LinkFixture.idle();
            Bitmap picture = Bitmap.createBitmap(battery.getWidth(), battery.getHeight(), Bitmap.Config.ARGB_8888);
            battery.draw(new Canvas(picture));
            rows[i] = new int[battery.getWidth()];
            picture.getPixels(rows[i], 0, battery.getWidth(), 0, battery.getHeight() / 2, battery.getWidth(), 1);
        }
        int width = rows[0].length, fill = rows[0][width - 2];
        assertNotEquals(0xFF424242, fill);
        assertEquals(fill, rows[0][width / 2]);
        assertEquals(fill, rows[1][width - 2]);
        assertEquals(0xFF424242, rows[1][width / 2]);
    }

    /** Dragging the brightness bar to three quarters sets the screen brightness to about 191 of 255. */
    @Test
    public void theSeekBarSetsTheBrightness() {
        GlanceLayout glance = open();
        SeekBar bar = glance.findViewById(R.id.glance_brightness);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float y = at[1] + bar.getHeight() / 2f;
        float left = at[0] + bar.getPaddingLeft(), width = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        drag(glance, left + width / 2, y, left + width * 3 / 4, y);
        int brightness = Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        assertEquals(191, brightness, 2);
        assertEquals(brightness, bar.getProgress());
    }

    /** The step counter reads this total, a little after its last reading. */
    private static void count(int counter) throws InterruptedException {
        Thread.sleep(5);
        SportsFixture.count(counter);
        LinkFixture.idle();
    }

    /** The sports page shows today's steps, its ring against the goal (5000 unless the phone sets one), and
     * follows the step counter while it is in view: not while the pages are hidden, nor once paged away from. */
    @Test
    public void theSportsPageShowsTodaysStepsAndTracksThemWhileInView() throws Exception {
        SportsFixture.start();
        Robolectric.buildService(SportsService.class).create();
        alarm(1000);
        alarm(1300);
        GlanceLayout glance = open();
        swipe(glance, false);
        View page = GlanceManager.getInstance().getView(1);
        TextView steps = page.findViewById(R.id.middle_text);
        assertEquals("300", steps.getText().toString());
        assertEquals(0xFF6E6E6E, ring(page, -64)); // 300 / 5000 of the ring's 350° reach -69°
        count(1450);
        assertEquals("450", steps.getText().toString());
        assertEquals(0xFF1EC8B4, ring(page, -64));

        drag(glance, 100, 50, 100, 300);
        count(1600);
        assertEquals("450", steps.getText().toString());
        glance = open();
        count(1700);
        assertEquals("700", steps.getText().toString()); // the counter counted on meanwhile
        swipe(glance, true);
        count(1800);
        assertEquals("700", steps.getText().toString());
    }

    /** A tap on the sports page opens the sports screen, and the glance pages that would cover it go. */
    @Test
    public void aTapOnTheSportsPageOpensTheSportsScreen() {
        GlanceLayout glance = open();
        swipe(glance, false);
        drag(glance, 160, 200, 160, 200);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(SportsActivity.class.getName(), screen.getComponent().getClassName());
        Intent hide;
        do {
            hide = shadowOf(app).getNextStartedService();
        } while (hide.getAction() == null); // the start's own services come first
        drawer.withIntent(hide).startCommand(0, 1);
        assertEquals(null, glance());
    }
}
