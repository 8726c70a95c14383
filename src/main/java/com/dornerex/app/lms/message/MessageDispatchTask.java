package com.dornerex.app.lms.message;

import com.google.android.gms.wearable.MessageEvent;
import com.dornerex.app.lms.gms.WearableHost;
import com.dornerex.app.lmslib.dataitem.CallbackManager;
import com.dornerex.app.lmslib.dataitem.internal.LmsMessageEvent;

/**
 * Handles one incoming wear message. A raw path "<path><<<id>" asks for an acknowledgement.
 * "<path><<<id>&&ACK" is that acknowledgement coming back.
 */
public class MessageDispatchTask implements Runnable{
    private MessageEvent wearMessage;
    private LmsMessageEvent event;
    
    
    public MessageDispatchTask(MessageEvent message){
        wearMessage = message;
    }

    @Override
    public void run() {
        String rowPath = wearMessage.getPath();
        // Acks complete the waiting callback by its numeric id. For "/x<<42&&ACK", the text before
        // "&&ACK" is "/x<<42", the text after "<<" is "42", and id 42 completes with 1.
        if(rowPath.contains("&&ACK")){
            //this is an ack message, dont need to reply
            CallbackManager manger = CallbackManager.getInstance();
            // the callback id follows "<<"
            long timeStamp = 0;
            try {
                String str = rowPath.split("&&ACK")[0];
                String temp = str.split("<<")[1];
                timeStamp = Long.valueOf(String.valueOf(temp));
                manger.completeById(timeStamp, 1);
            }catch (Exception e) {
                 e.printStackTrace();
                 // Any parse failure completes with -1, using the id parsed so far. That id is 0
                 // if Long.valueOf never returned.
                 manger.completeById(timeStamp, -1);
            }
        }else{
            event = new LmsMessageEvent(wearMessage);
            // check if a reply
            if(rowPath.contains("<<")){
                // The "<<id" part is stripped before routing; the rest is routed as it came.
                String path = wearMessage.getPath().split("<<")[0];
                event.setPath(path);
                // The echo is the full raw path plus "&&ACK", so the sender can recover its own
                // id. It is sent only when the client check passes; otherwise no ack goes back.
                rowPath += "&&ACK";
                //send the path back with the ACK suffix
                if(WearableHost.getClient().isConnected()){
                    WearableHost.sendMessage(WearableHost.getClient(), rowPath, new byte[0]);
                }
            }
            // Callbacks waiting on this path are completed before listeners run.
            CallbackManager.getInstance().completeByKey(event.getPath(), 1);
            MessageRouter.getInstance().dispatchMessageEvent(event);
        }
    }
}
