package com.dornerex.app.voice2;

import com.dornerex.app.lms.gms.WearableHost;
import com.dornerex.app.lms.message.MessageListener;
import com.dornerex.app.lmslib.dataitem.MessageEvent;
import com.dornerex.app.market.download.AppStartupHelper;
import com.dornerex.app.privatelib.utils.AppConstants;
import com.dornerex.app.privatelib.utils.AppContext;
import com.dornerex.app.privatelib.voiceparser.VoiceResultParser;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * The phone's end of /path_voice: collects the chunks of the watch's voice request (16 kHz mono 16-bit PCM)
 * and, at its last chunk, hands the audio to the iflytek recognizer. Its result's text, as VoiceResultParser
 * reads it, or its error's description goes back as "/path_voice>>voice_result" {voice_id, voice_result}.
 */
public class VoiceDataListener implements MessageListener {
    private final ByteArrayOutputStream voice = new ByteArrayOutputStream();
    private long voiceId;

    @Override
    public void onMessage(MessageEvent event) {
        DataMap chunk = DataMap.fromByteArray(event.getData());
        long id = chunk.getLong(AppConstants.voiceId);
        byte[] data = chunk.getByteArray(AppConstants.voiceData);
        byte[] audio;
        synchronized (this) {
            if (id != voiceId) {
                voice.reset();
                voiceId = id;
            }
            voice.write(data, 0, data.length);
            if (!event.getPath().endsWith(">>" + AppConstants.voiceFromWear)) {
                return;
            }
            audio = voice.toByteArray();
            voice.reset();
        }
        SpeechRecognizer recognizer = AppStartupHelper.createRecognizer(AppContext.getInstance().getContext());
        // the result as semantic understanding (service, text, slots), from the audio written here
        recognizer.setParameter("asr_sch", "1");
        recognizer.setParameter("nlp_version", "2.0");
        recognizer.setParameter("audio_source", "-1");
        recognizer.startListening(new Answer(id));
        recognizer.writeAudio(audio, 0, audio.length);
        recognizer.stopListening();
    }

    @Override
    public void onDataEvent(DataEvent event) {
    }

    /** Sends the recognizer's answer to one voice request back to the watch. */
    private static final class Answer implements RecognizerListener {
        private final long id;

        Answer(long id) {
            this.id = id;
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            try {
                JSONObject root = new JSONObject(result.getResultString());
                send(VoiceResultParser.getInstance().dispatchItemByType(root).text);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(SpeechError error) {
            send(error.getErrorDescription());
        }

        private void send(String text) {
            DataMap answer = new DataMap();
            answer.putLong(AppConstants.voiceId, id);
            answer.putString(AppConstants.voiceResult, text);
            WearableHost.sendMessage(WearableHost.getClient(), "/path_voice>>" + AppConstants.voiceResult,
                    answer.toByteArray());
        }
    }
}
