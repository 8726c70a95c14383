package com.dornerex.app.musicplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;

import com.dornerex.app.PhoneTestRunner;
import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.service.DataLayerListenerService;
import com.google.android.gms.wearable.PeerNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.IntentServiceController;

@RunWith(PhoneTestRunner.class)
public class MusicServiceTest {

    private static Intent musicServiceStart(Application app) {
        for (Intent started : shadowOf(app).getAllStartedServices()) {
            if (started.getComponent().getClassName().equals(MusicService.class.getName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void theWatchsPlayButtonStartsTheChosenPlayerAndPressesPlay() throws Exception {
        Application app = LinkFixture.start(false);
        LinkFixture.listen(DataLayerListenerService.class);
        PeerNode watch = LinkFixture.link("watch");
        ComponentName player = new ComponentName("com.example.player", "com.example.player.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        app.getSharedPreferences("musicplayer", 0).edit().putString("musicPlayerPackageName", player.getPackageName())
                .putString("musicPlayerActivity", player.getClassName()).putString("musicPlayerName", "Player").commit();

        watch.sendMessage("/path_play_music>>play", null);
        LinkFixture.await(() -> musicServiceStart(app) != null);
        Intent start = musicServiceStart(app);

        // as the system runs an IntentService: one intent, then it stops itself
        IntentServiceController<MusicService> service = Robolectric.buildIntentService(MusicService.class, start);
        service.create().handleIntent().destroy();
        assertEquals(player, shadowOf(app).getNextStartedActivity().getComponent());
        Thread.sleep(3500);
        List<Integer> presses = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(sent.getAction()) && player.getPackageName().equals(sent.getPackage())) {
                KeyEvent key = sent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, key.getKeyCode());
                presses.add(key.getAction());
            }
        }
        assertEquals(List.of(0, 1, 0, 1, 0, 1), presses);
    }

    /** A second play request to the running service still presses play (it threw and pressed nothing). */
    @Test
    public void aSecondPlayRequestToTheSameServiceStillPressesPlay() throws Exception {
        Application app = LinkFixture.start(false);
        LinkFixture.listen(DataLayerListenerService.class);
        PeerNode watch = LinkFixture.link("watch");
        ComponentName player = new ComponentName("com.example.player", "com.example.player.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        app.getSharedPreferences("musicplayer", 0).edit().putString("musicPlayerPackageName", player.getPackageName())
                .putString("musicPlayerActivity", player.getClassName()).putString("musicPlayerName", "Player").commit();

        watch.sendMessage("/path_play_music>>play", null);
        LinkFixture.await(() -> musicServiceStart(app) != null);
        Robolectric.buildIntentService(MusicService.class, musicServiceStart(app)).create().handleIntent().handleIntent()
                .destroy();
        Thread.sleep(3500);
        int presses = 0;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(sent.getAction()) && player.getPackageName().equals(sent.getPackage())) {
                presses++;
            }
        }
        assertEquals(6, presses);
    }
}
