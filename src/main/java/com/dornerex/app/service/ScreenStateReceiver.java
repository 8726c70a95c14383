package com.dornerex.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The edge strip and the glance pages go with the screen (ambient mode shows the face alone); the
 * strip comes back with it.
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final DrawerService service;

    ScreenStateReceiver(DrawerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (service.contentView == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            service.contentView.setVisibility(View.GONE);
            service.hideGlance();
        } else {
            service.updateViewVisibility();
        }
    }
}
