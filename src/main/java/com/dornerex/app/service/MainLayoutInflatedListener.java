package com.dornerex.app.service;

import android.support.wearable.view.WatchViewStub;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.dornerex.app.R;

/**
 * The edge overlay's views once inflated: a swipe from the right-edge strip towards the middle
 * pulls the panel out and, past a quarter of the screen, opens the app grid; a tap on the strip
 * shows the glance pages.
 */
class MainLayoutInflatedListener implements WatchViewStub.OnLayoutInflatedListener, View.OnTouchListener {
    final DrawerService service;
    private float downX;
    private boolean opened;

    MainLayoutInflatedListener(DrawerService service) {
        this.service = service;
    }

    @Override
    public void onLayoutInflated(WatchViewStub stub) {
        service.contentView = stub.findViewById(R.id.drawer_content);
        service.overlayLayout = (RelativeLayout) stub.findViewById(R.id.overlayLayout);
        service.contentView.setOnTouchListener(this);
        service.updateViewVisibility();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                opened = false;
                service.overlayLayout.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_MOVE:
                float distance = downX - event.getRawX();
                if (opened) {
                    break;
                } else if (distance > service.screenWidth / 4) {
                    opened = true;
                    service.showMainWatch();
                } else {
                    service.overlayLayout.setX(-Math.max(0, distance));
                }
                break;
            default:
                if (!opened) {
                    service.overlayLayout.setX(0);
                    service.updateViewVisibility();
                    if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(downX - event.getRawX())
                            < ViewConfiguration.get(view.getContext()).getScaledTouchSlop()) {
                        service.showGlance();
                    }
                }
                break;
        }
        return true;
    }
}
