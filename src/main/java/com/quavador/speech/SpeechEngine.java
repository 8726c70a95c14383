/*
 * Turns engine callbacks into messages on an Android Handler. Each VAD and wakeup listener method
 * wraps its event in a Message whose what is an EngineMsg value and posts it to handler, so
 * listeners run on the handler's thread. run takes raw callback buffers and looks up the record
 * id's query type in queryTypeMap. It sends text payloads to a drop check, an error check, the
 * local wakeup handler, the ASR handler, or a generic AIResult. Binary payloads always become
 * AIResult messages.
 */
package com.quavador.speech;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quavador.AIEngine;
import com.quavador.AIError;
import com.quavador.AIResult;
import com.quavador.FeatureFlags;
import com.quavador.LocalWakeupHandler;
import com.quavador.SampleRate;
import com.quavador.WakeupListener;
import com.quavador.WakeupRecListener;
import com.quavador.vad.VadListener;
import com.quavador.vad.VadStatusHandler;

import java.util.HashMap;
import java.util.Map;

public class SpeechEngine implements AIEngine.aiengine_callback, VadListener, WakeupListener, WakeupRecListener {

    static final String TAG = SpeechEngine.class.getSimpleName();
    Handler handler;
    /**
     * Maps a trimmed record id to its query type string. run reads it while holding the map's own
     * monitor, so writers need to lock the same object.
     */
    private Map queryTypeMap = new HashMap<>();
    private EngineState state = EngineState.STATE_IDLE;
    private ResultFilter filter = null;
    private WakeupFilter wakeupFilter;
    private LocalWakeupHandler localWakeupHandler;
    private SampleRate errorChecker;
    private VadStatusHandler vadChecker;
    private FeatureFlags asrHandler;

    @Override
    public void onVadStart() {
        // Message.obtain takes a pooled message bound to handler, and sendToTarget queues it
        // there, so the listener thread never waits on the consumer.
        Message msg = Message.obtain(handler, EngineMsg.MSG_VAD_START.getValue());
        msg.sendToTarget();
    }

    @Override
    public void onVolumeChanged(float volume) {
        // The float is boxed into a Float and carried in the message's obj field.
        Message msg = Message.obtain(handler, EngineMsg.MSG_VOLUME_CHANGED.getValue(), volume);
        msg.sendToTarget();
    }

    @Override
    public void onWakeupRecVadEnd(int status) {
        // The flag is chosen by status: 5 or more posts true, exactly 4 posts false, and 3 or less
        // posts nothing.
        if (status > 4){
            Message msg = Message.obtain(handler, EngineMsg.MSG_WAKEUP_REC_VAD_END.getValue(),true);
            msg.sendToTarget();
        }else if (status == 4){
            Message msg = Message.obtain(handler, EngineMsg.MSG_WAKEUP_REC_VAD_END.getValue(),false);
            msg.sendToTarget();
        }
    }

    @Override
    public void onWakeupResult(AIResult result) {
        Message msg = Message.obtain(handler, EngineMsg.MSG_WAKEUP_RESULT.getValue(),result);
        msg.sendToTarget();
    }

    @Override
    public void onWakeupVadStart() {
        Message msg = Message.obtain(handler, EngineMsg.MSG_WAKEUP_VAD_START.getValue());
        msg.sendToTarget();
    }

    @Override
    public void onVadEnd() {
        Message msg = Message.obtain(handler, EngineMsg.MSG_VAD_END.getValue());
        msg.sendToTarget();
    }

    @Override
    public void onWakeupVadEnd(int status) {
        // Unlike the rec variant, every status posts a message: 4 gives true and 3 gives false.
        Message msg = Message.obtain(handler, EngineMsg.MSG_WAKEUP_VAD_END.getValue(),status > 3);
        msg.sendToTarget();
    }

    @Override
    public void onWakeupRecResult(AIResult result) {
        Message msg = Message.obtain(handler, EngineMsg.MSG_WAKEUP_REC_RESULT.getValue(),result);
        msg.sendToTarget();
    }

    @Override
    public void onWakeupRecVadStart() {
        Message msg = Message.obtain(handler, EngineMsg.MSG_WAKEUP_REC_VAD_START.getValue());
        msg.sendToTarget();
    }

    /**
     * Returns 0 when the payload was handled or posted. Returns -1 for an unregistered record id,
     * a dropped text result or an error text. A type that is neither TEXT nor BINARY returns 0 and
     * posts nothing.
     */
    public int run(byte[] recordIdBuff, int type, byte[] data, int dataSize) {
        int ret = 0;
        boolean complete;
        // String.trim strips every char at or below U+0020, including NUL. A zero-padded
        // fixed-size id buffer therefore yields the bare id.
        String recordId = (new String(recordIdBuff)).trim();
        byte[] realData = new byte[dataSize];
        // Only the first dataSize bytes are kept. A dataSize larger than data.length makes
        // arraycopy throw.
        System.arraycopy(data, 0, realData, 0, dataSize);
        String queryType;
        synchronized (this.queryTypeMap) {
            queryType = (String) this.queryTypeMap.get(recordId);
            // isEmpty covers both a missing key (null) and an empty type. Either way the id is
            // rejected before the payload is inspected.
            if (TextUtils.isEmpty(queryType)) {
                com.quavador.request.Logger.error(TAG, "recordid not found in recordId-queryType map, unknown type!");
                return -1;
            }
        }

        if (type == com.quavador.request.CallbackType.TEXT) {
            String json = new String(realData);
            com.quavador.request.Logger.debug(TAG, "callback:" + json.trim());
            String s = com.quavador.request.ByteUtil.toText(realData);

            // drop results matched by the VAD status handler while the wakeup filter is enabled
            if (wakeupFilter.isEnabled() && vadChecker.matches(s)) {
                return -1;
            }

            // The error check runs before routing by query type. An error on a wakeup record
            // therefore becomes MSG_ERROR carrying the text and record id, and no handler sees it.
            if (errorChecker.isError(s)) {
                json = com.quavador.request.ByteUtil.toText(realData);
                Message errorMsg = Message.obtain(handler, EngineMsg.MSG_ERROR.getValue(), new AIError(json, recordId));
                errorMsg.sendToTarget();
                return -1;
            }


            // The query type picks the consumer: "LocalWakeupParams" goes to localWakeupHandler,
            // the two wakeup-with-ASR types go to asrHandler, and anything else becomes a posted
            // AIResult.
            if (TextUtils.equals(queryType, "LocalWakeupParams")) {
                localWakeupHandler.handle(s);
            } else if (TextUtils.equals(queryType, "LocalWakeupLocalASRParams") || TextUtils.equals(queryType, "LocalWakeupCloudASRParams")) {
                asrHandler.handle(s);
            } else {
                AIResult aiResult = AIResult.newInstance(type, recordId, realData);
                // The last flag comes from the result's eof field. eof 1 marks the final chunk,
                // and any other value leaves the result open.
                complete = (new com.quavador.request.ResultJson(aiResult.getResultObject().toString())).getEof() == 1;
                aiResult.setLast(complete);

                Message msg1 = Message.obtain(handler, EngineMsg.MSG_AIENGINE_RESULT.getValue(), aiResult);
                msg1.sendToTarget();
                com.quavador.request.Logger.info(TAG, aiResult.getResultObject().toString());
            }
        } else if (type == com.quavador.request.CallbackType.BINARY) {
            AIResult aiResult = AIResult.newInstance(type, recordId, realData);
            // A binary stream ends with a zero-length chunk. dataSize 0 posts an AIResult with an
            // empty array marked last, and 320 bytes gives last false.
            complete = dataSize == 0;
            aiResult.setLast(complete);

            Message msg = Message.obtain(handler, EngineMsg.MSG_AIENGINE_RESULT.getValue(), aiResult);
            msg.sendToTarget();
            com.quavador.request.Logger.info(TAG, aiResult.getResultObject().toString());
        }

        return ret;
    }

    /**
     * Numeric codes run 0 to 4. The state field starts at STATE_IDLE.
     */
    public enum EngineState {
        STATE_IDLE(0),
        STATE_NEWED(1),
        STATE_RUNNING(2),
        STATE_STOPPED(3),
        STATE_ERROR(4);

        private int value;

        private EngineState(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    /**
     * value is the Message.what code that handler switches on. level is 1 for the five control
     * messages and -1 for event messages. No constant uses value 8.
     */
    public enum EngineMsg {
        MSG_NEW(1, 1),
        MSG_START(2, 1),
        MSG_CANCEL(3, 1),
        MSG_STOP(4, 1),
        MSG_RELEASE(5, 1),
        MSG_RECORDER_STOPPED(6, -1),
        MSG_RECORDER_RELEASED(7, -1),
        MSG_VAD_START(9, -1),
        MSG_VAD_END(10, -1),
        MSG_VOLUME_CHANGED(11, -1),
        MSG_ERROR(12, -1),
        MSG_AIENGINE_RESULT(13, -1),
        MSG_RECORD_START(14, -1),
        MSG_RECORD_RECEIVE_DATA(15, -1),

        MSG_WAKEUP_RESULT(16, -1),
        MSG_WAKEUP_VAD_START(17, -1),
        MSG_WAKEUP_VAD_END(18, -1),
        MSG_WAKEUP_REC_VAD_START(19, -1),
        MSG_WAKEUP_REC_VAD_END(20, -1),
        MSG_WAKEUP_REC_RESULT(21, -1);
        private int level;
        private int value;

        private EngineMsg(int value) {
            this.value = value;
        }

        private EngineMsg(int value, int level) {
            this.value = value;
            this.level = level;
        }

        /**
         * Scans values() linearly. An unmatched code such as 0 or 8 returns null, which callers
         * must check before switching on the result.
         */
        public static EngineMsg getMsgByValue(int value) {
            EngineMsg[] msgs = values();
            int length = msgs.length;

            for(int index = 0; index < length; ++index) {
                EngineMsg engineMsg = msgs[index];
                if(value == engineMsg.value) {
                    return engineMsg;
                }
            }

            return null;
        }

        public int getLevel() {
            return this.level;
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum CallbackMsg {
        MSG_INIT(1),
        MSG_BEGINNING_OF_SPEECH(2),
        MSG_END_OF_SPEECH(3),
        MSG_BUFFER_RECEIVED(4),
        MSG_RECORED_RELEASED(5),
        MSG_ERROR(6),
        MSG_READY_FOR_SPEECH(7),
        MSG_RESULTS(8),
        MSG_RMS_CHANGED(9);

        private int value;

        private CallbackMsg(int value) {
            this.value = value;
        }

        /**
         * Same linear lookup as EngineMsg, returning null for any code outside 1 to 9.
         */
        public static CallbackMsg getMsgByValue(int value) {
            CallbackMsg[] msgs = values();
            int length = msgs.length;

            for(int index = 0; index < length; ++index) {
                CallbackMsg callbackMsg = msgs[index];
                if(value == callbackMsg.value) {
                    return callbackMsg;
                }
            }

            return null;
        }

        public int getValue() {
            return this.value;
        }
    }
}
