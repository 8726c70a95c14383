package com.dornerex.app.glance;

import android.content.Context;
import android.util.SparseArray;

import com.dornerex.app.glance.view.GlanceView;

/**
 * The watch's glance pages, by position.
 */
public class GlanceManager {
    private static GlanceManager instance;
    private final SparseArray<GlanceView> views = new SparseArray<GlanceView>();

    public static synchronized GlanceManager getInstance() {
        if (instance == null) {
            instance = new GlanceManager();
        }
        return instance;
    }

    /** Starts the program's set of pages afresh. */
    public void init(Context context) {
        views.clear();
    }

    /** A page added at a taken position replaces the one there. */
    public void addView(GlanceView view, int position) {
        views.put(position, view);
    }

    public GlanceView getView(int position) {
        return views.get(position);
    }

    /** The number of pages; they hold the positions from 0 on. */
    public int getCount() {
        return views.size();
    }
}
