package com.dornerex.app.glance.item.sports;

import android.content.Intent;
import android.view.View;

import com.dornerex.app.privatelib.analytics.EventTracker;
import com.dornerex.app.privatelib.utils.AppConstants;
import com.dornerex.app.service.DrawerService;
import com.dornerex.app.sports.SportsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A tap on the sports page opens the step screen, and the glance pages that would cover it go; the
 * visit is logged with the page's name.
 */
class SportsClickListener implements View.OnClickListener {
    final SportsGlanceView view;

    SportsClickListener(SportsGlanceView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Map<String, String> pars = new HashMap<String, String>();
        pars.put("glance", view.getName());
        EventTracker.logEvent(v.getContext(), AppConstants.wearViewGlance, pars, 0);
        v.getContext().startActivity(new Intent(v.getContext(), SportsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        DrawerService.hideGlance(v.getContext());
    }
}
