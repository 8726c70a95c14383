package com.dornerex.app.glance.view;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.dornerex.app.glance.GlanceManager;

/**
 * Holds the pages of GlanceManager side by side in a pager and tells each page how it is paged (scroll
 * and scroll state), selected (the page in view) and shown (the whole set).
 */
public class GlancePagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private int selected;

    public GlancePagerAdapter(ViewPager pager) {
        pager.setAdapter(this);
        pager.addOnPageChangeListener(this);
        page(selected).onSelectStateChange(true);
    }

    private GlanceView page(int position) {
        return GlanceManager.getInstance().getView(position);
    }

    /** The set is shown (1) or hidden (0). */
    public void setShown(int show) {
        for (int i = 0; i < getCount(); i++) {
            page(i).onGlanceShowStateChange(show);
        }
    }

    @Override
    public int getCount() {
        return GlanceManager.getInstance().getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(page(position));
        return page(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** The page at position goes out by offset of its width while the next one comes in. */
    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        page(position).onScroll(offset, false, offsetPixels);
        if (position + 1 < getCount()) {
            page(position + 1).onScroll(offset, true, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        page(selected).onSelectStateChange(false);
        selected = position;
        page(selected).onSelectStateChange(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        for (int i = 0; i < getCount(); i++) {
            page(i).onStateChange(state);
        }
    }
}
