/*
 * Stand-in for the iflytek speech SDK's recognizer (com.iflytek.cloud), which is not served and needs
 * its cloud service. Only the members the project calls. There is no speech service here: the engine
 * starts and keeps its parameters; a lexicon upload fails (result and listener), and a recognition
 * (startListening, the written audio, stopListening) ends in the listener's onError, as with an
 * unreachable service. It makes up no result.
 */
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    /** Result of a request that cannot reach the speech service. */
    public static final int ERROR_NO_SERVICE = -1;

    private final Map<String, String> parameters = new HashMap<String, String>();
    private RecognizerListener listener;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            listener.onInit(0);
        }
        return recognizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int updateLexicon(String name, String content, LexiconListener listener) {
        if (listener != null) {
            listener.onLexiconUpdated(name, noService());
        }
        return ERROR_NO_SERVICE;
    }

    /** Opens a recognition session; its answer goes to the listener once the audio ends. */
    public int startListening(RecognizerListener listener) {
        this.listener = listener;
        return 0;
    }

    /** Takes audio for the session (audio_source -1); with no service it goes nowhere. */
    public int writeAudio(byte[] buffer, int offset, int length) {
        return listener == null ? ERROR_NO_SERVICE : 0;
    }

    /** Ends the audio: the session would now be sent to the service, which cannot be reached. */
    public void stopListening() {
        RecognizerListener session = listener;
        listener = null;
        if (session != null) {
            session.onError(noService());
        }
    }

    private SpeechError noService() {
        return new SpeechError("no speech service for engine " + parameters.get("engine_type"));
    }
}
