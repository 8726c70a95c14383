package com.dornerex.app.voice2;

import static org.junit.Assert.assertEquals;

import com.dornerex.app.PhoneTestRunner;
import com.dornerex.app.lms.gms.LinkFixture;
import com.dornerex.app.service.DataLayerListenerService;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PeerNode;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(PhoneTestRunner.class)
public class VoiceDataListenerTest {

    private static byte[] chunk(long voiceId, int bytes) {
        DataMap chunk = new DataMap();
        chunk.putLong("voice_id", voiceId);
        chunk.putByteArray("voice_data", new byte[bytes]);
        return chunk.toByteArray();
    }

    /** The watch's speech goes to the recognizer; with no speech service its error goes back to the watch. */
    @Test
    public void theWatchsSpeechIsAnsweredWithTheRecognizersError() throws Exception {
        LinkFixture.start(false);
        LinkFixture.listen(DataLayerListenerService.class);
        PeerNode watch = LinkFixture.link("watch");

        watch.sendMessage("/path_voice>>voice_data", chunk(2, 32000));
        watch.sendMessage("/path_voice>>voice_from_wear", chunk(2, 16000));
        LinkFixture.await(() -> !watch.messages.isEmpty());

        assertEquals(1, watch.messages.size());
        MessageEvent answer = watch.messages.get(0);
        assertEquals("/path_voice>>voice_result", answer.getPath());
        DataMap result = DataMap.fromByteArray(answer.getData());
        assertEquals(2, result.getLong("voice_id"));
        assertEquals("no speech service for engine cloud", result.getString("voice_result"));
    }
}
