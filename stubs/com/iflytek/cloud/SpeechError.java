/* Stand-in for the iflytek speech SDK's error (see SpeechRecognizer). */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String description) {
        super(description);
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
