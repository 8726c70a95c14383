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

    /** The watch asks to play with the given player chosen; returns the phone's start of MusicService. */
    private static Intent playRequested(Application app, ComponentName player) throws Exception {
        LinkFixture.listen(DataLayerListenerService.class);
        PeerNode watch = LinkFixture.link("watch");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(player);
        app.getSharedPreferences("musicplayer", 0).edit().putString("musicPlayerPackageName", player.getPackageName())
                .putString("musicPlayerActivity", player.getClassName()).putString("musicPlayerName", "Player").commit();

        watch.sendMessage("/path_play_music>>play", null);
        LinkFixture.await(() -> musicServiceStart(app) != null);
        return musicServiceStart(app);
    }

    /** The play key's actions sent to the player after 3.5 s. */
    private static List<Integer> presses(Application app, ComponentName player) throws Exception {
        Thread.sleep(3500);
        List<Integer> presses = new ArrayList<>();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_BUTTON.equals(sent.getAction()) && player.getPackageName().equals(sent.getPackage())) {
                KeyEvent key = sent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                assertEquals(KeyEvent.KEYCODE_MEDIA_PLAY, key.getKeyCode());
                presses.add(key.getAction());
            }
        }
        return presses;
    }

    @Test
    public void theWatchsPlayButtonStartsTheChosenPlayerAndPressesPlay() throws Exception {
        Application app = LinkFixture.start(false);
        ComponentName player = new ComponentName("com.example.player", "com.example.player.Main");
        Intent start = playRequested(app, player);

        // as the system runs an IntentService: one intent, then it stops itself
        IntentServiceController<MusicService> service = Robolectric.buildIntentService(MusicService.class, start);
        service.create().handleIntent().destroy();
        assertEquals(player, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals(List.of(0, 1, 0, 1, 0, 1), presses(app, player));
    }

    /** A second play request to the running service still presses play (it threw and pressed nothing). */
    @Test
    public void aSecondPlayRequestToTheSameServiceStillPressesPlay() throws Exception {
        Application app = LinkFixture.start(false);
        ComponentName player = new ComponentName("com.example.player", "com.example.player.Main");
        Robolectric.buildIntentService(MusicService.class, playRequested(app, player)).create().handleIntent().handleIntent()
                .destroy();
        assertEquals(List.of(0, 1, 0, 1, 0, 1), presses(app, player));
    }
}
