package com.dornerex.app.handler;

import android.content.Context;
import android.content.Intent;

import com.dornerex.app.lms.gms.WearableHost;
import com.dornerex.app.lms.message.MessageListener;
import com.dornerex.app.lmslib.dataitem.MessageEvent;
import com.dornerex.app.privatelib.utils.AppConstants;
import com.dornerex.app.privatelib.utils.AppContext;
import com.dornerex.app.privatelib.watchface.FaceManager;
import com.dornerex.app.privatelib.watchface.lib.facedatacenter.FaceDataCenter;
import com.dornerex.app.watchface.state.WatchFaceStateHolder;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The watch end of /path_face: installs the face package that the phone puts as the
 * "face_content" asset, makes it the current face and tells the phone the face id, on
 * change_face while this app's watch face runs, else on not_own_watchface. The loading screen shows
 * while it installs; the stop is sticky, so a screen that comes up after the install closes at once.
 */
public class FaceHandler implements MessageListener {

    /**
     * The phone's change_face message comes first; its face follows as the data item.
     */
    @Override
    public void onMessage(MessageEvent event) {
    }

    @Override
    public void onDataEvent(DataEvent dataEvent) {
        DataMap dataMap = DataMapItem.fromDataItem(dataEvent.getDataItem()).getDataMap();
        byte[] face = WearableHost.readAsset(WearableHost.getClient(), dataMap.getAsset("face_content"));
        if (face == null || face.length == 0) {
            return;
        }
        Context context = AppContext.getInstance().getContext();
        Intent start = new Intent("com.dornerex.app.start_loading").setPackage(context.getPackageName());
        Intent stop = new Intent("com.dornerex.app.stop_loading").setPackage(context.getPackageName());
        context.removeStickyBroadcast(stop);
        context.sendBroadcast(start);
        context.startActivity(new Intent(start).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        try {
            File zip = new File(AppConstants.externalStorageDir, "watchface.zip");
            FileOutputStream out = new FileOutputStream(zip);
            out.write(face);
            out.close();
            AppContext.getInstance().unzip(zip, AppConstants.watchfacePackageDir);
            FaceDataCenter.getInstance().setFlags(FaceManager.getInstance().updateFlags());
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            context.sendStickyBroadcast(stop);
        }
        String path = WatchFaceStateHolder.getInstance().isServiceRunning()
                ? "/path_face>>change_face" : "/path_face>>not_own_watchface";
        WearableHost.sendMessage(WearableHost.getClient(), path,
                ByteBuffer.allocate(4).putInt(dataMap.getInt("face_id")).array());
    }
}
