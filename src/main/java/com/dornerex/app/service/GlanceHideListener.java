package com.dornerex.app.service;

import android.view.MotionEvent;
import android.view.View;

/**
 * The glance pages' vertical swipes, which GlanceLayout takes from the pages: the pages go when the
 * finger lifts.
 */
class GlanceHideListener implements View.OnTouchListener {
    final DrawerService service;

    GlanceHideListener(DrawerService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            service.hideGlance();
        }
        return true;
    }
}
