package com.dornerex.app.activewatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dornerex.app.PhoneTestRunner;
import com.dornerex.app.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(PhoneTestRunner.class)
public class ActiveSuccessShareActivityTest {

    /** A watch bonded over Bluetooth, as the Wear app's pairing leaves it. */
    static void bondWatch() {
        bondWatch("Moto 360 1A2B");
    }

    static void bondWatch(String name) {
        BluetoothDevice watch = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(watch).setName(name);
        shadowOf(watch).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ClassParameter.from(int.class, BluetoothClass.Device.WEARABLE_WRIST_WATCH)));
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(watch));
    }

    @Test
    public void showsTheActivationTimeAndSharesItToMoments() {
        bondWatch();
        ActiveSuccessShareActivity activity = Robolectric.setupActivity(ActiveSuccessShareActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(activity.startTime);
        assertEquals(new SimpleDateFormat("yyyy.MM.dd").format(now.getTime()),
                ((TextView) activity.findViewById(R.id.tv_active_share_date)).getText().toString());
        assertEquals("Moto 360", ((TextView) activity.findViewById(R.id.tv_active_share_watchtype)).getText().toString());
        assertEquals(now.get(Calendar.MINUTE) * 6, activity.findViewById(R.id.iv_minute).getRotation(), 0.01);

        activity.findViewById(R.id.rl_share_to_wechatcircle).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        SendMessageToWX.Req req = new SendMessageToWX.Req(share.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        String url = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        assertTrue(url.endsWith("&model=Moto%20360") && !url.contains(" "));
        assertTrue(req.message.description.startsWith(
                ((TextView) activity.findViewById(R.id.tv_active_share_date)).getText() + " "));
    }

    @Test
    public void aWatchWithAShortNameShowsItWhole() {
        bondWatch("Moto");
        ActiveSuccessShareActivity activity = Robolectric.setupActivity(ActiveSuccessShareActivity.class);

        assertEquals("Moto", ((TextView) activity.findViewById(R.id.tv_active_share_watchtype)).getText().toString());
    }
}
