package com.dornerex.app.voice.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.service.DrawerService;
import com.dornerex.app.voice.ToneSource;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PeerNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;

/** The watch's voice screen (from the watch start, with its listener service): speech to the phone, its answer shown. */
@RunWith(RobolectricTestRunner.class)
public class RecordVoiceActivityTest {
    private PeerNode phone;
    private ActivityController<RecordVoiceActivity> screen;
    private ServiceController<DrawerService> drawer;

    @Before
    public void setUp() {
        drawer = LinkFixture.watch();
        phone = LinkFixture.link("phone");
    }

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
        drawer.destroy();
        ShadowAudioRecord.clearSource();
    }

    private String status() {
        return screen.get().statusText.getText().toString();
    }

    @Test
    public void speechGoesToThePhoneAndItsAnswerIsShown() throws Exception {
        ToneSource mic = new ToneSource(300, 1000, 2000).hold().install();
        screen = Robolectric.buildActivity(RecordVoiceActivity.class).setup();
        assertEquals("请讲", status());
        mic.play();

        LinkFixture.await(() -> status().equals("识别中..."));
        assertEquals("识别中...", status());
        assertEquals(1, phone.messages.size());
        MessageEvent request = phone.messages.get(0);
        assertEquals("/path_voice>>voice_from_wear", request.getPath());
        // the speech from its start until 800 ms of quiet after it (32 bytes a ms)
        DataMap speech = DataMap.fromByteArray(request.getData());
        assertEquals(1800 * 32, speech.getByteArray("voice_data").length);

        // the phone answers with what its recognizer gave (here the stand-in's error)
        DataMap answer = new DataMap();
        answer.putLong("voice_id", speech.getLong("voice_id"));
        answer.putString("voice_result", "no speech service for engine cloud");
        phone.sendMessage("/path_voice>>voice_result", answer.toByteArray());
        LinkFixture.await(() -> status().startsWith("no speech"));
        assertEquals("no speech service for engine cloud", status());
    }

    /** A voice screen opened before the previous one is destroyed still gets the phone's answer. */
    @Test
    public void aScreenOpenedBeforeTheLastOneIsDestroyedGetsTheAnswer() throws Exception {
        ToneSource mic = new ToneSource(300, 1000, 2000).hold().install();
        ActivityController<RecordVoiceActivity> first = Robolectric.buildActivity(RecordVoiceActivity.class).setup();
        first.pause();
        screen = Robolectric.buildActivity(RecordVoiceActivity.class).setup();
        first.stop().destroy();
        mic.play();
        LinkFixture.await(() -> status().equals("识别中..."));
        DataMap speech = DataMap.fromByteArray(phone.messages.get(0).getData());
        DataMap answer = new DataMap();
        answer.putLong("voice_id", speech.getLong("voice_id"));
        answer.putString("voice_result", "no speech service for engine cloud");
        phone.sendMessage("/path_voice>>voice_result", answer.toByteArray());
        LinkFixture.await(() -> status().startsWith("no speech"));
        assertEquals("no speech service for engine cloud", status());
    }

    @Test
    public void withoutThePhoneTheErrorIsShown() throws Exception {
        PeerNode.detach();
        new ToneSource(300, 500, 1000).install();
        screen = Robolectric.buildActivity(RecordVoiceActivity.class).setup();
        LinkFixture.await(() -> status().equals("手机未连接"));
        assertEquals("手机未连接", status());
    }

    @Test
    public void silenceAndClicksSendNothing() throws Exception {
        ToneSource mic = new ToneSource(300, 60, 500, 80, 2000).install();
        screen = Robolectric.buildActivity(RecordVoiceActivity.class).setup();
        LinkFixture.await(mic::played);
        assertEquals("请讲", status());
        assertTrue(phone.messages.isEmpty());
    }
}
