package com.dornerex.app.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 可观察的横向滚动条
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {
	/**
	 * ScrollCheckHandler posts this code while the position still moves since its last check.
	 */
	static public int SCROLL_MESSAGE = 1;
	/**
	 * This is saved on every touch while a listener is set, and ScrollCheckHandler compares
	 * against it.
	 */
	int lastScrollX;
	/**
	 * 滚动事件接受器
	 */
	HorizontalScrollListener scrollListener = null;
	/**
	 * 滚动处理器
	 */
	Handler scrollHandler = new ScrollCheckHandler(this);

	/**
	 * 可观察的横向滚动条
	 * 
	 * @param context
	 *            父活动
	 */
	public ObservableHorizontalScrollView(Context context) {
		super(context);
	}

	/**
	 * 可观察的横向滚动条
	 * 
	 * @param context
	 *            父活动
	 * @param attrs
	 *            属性集
	 */
	public ObservableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 可观察的横向滚动条
	 * 
	 * @param context
	 *            父活动
	 * @param attrs
	 *            属性集
	 * @param defStyle
	 *            样式值
	 */
	public ObservableHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
		super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(this, scrollX, scrollY, oldScrollX, oldScrollY);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Each touch event reports the current x to the listener, with y and both old values as 0.
		if (scrollListener != null) {
			lastScrollX = getScrollX();
			scrollListener.onScrollChanged(this, lastScrollX, 0, 0, 0);
		}
		switch (ev.getAction()) {
			// When the finger lifts, a check is posted after 5 ms so movement after release can
			// still be reported.
			case MotionEvent.ACTION_UP:
				// 当手指松开时检查滚动，
				scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
				break;
		}
		return super.onTouchEvent(ev);
	}
	
	/**
	 * 设定滚动事件接受器
	 * 
	 * @param scrollListener
	 *            滚动监听
	 */
	public void setScrollViewListener(HorizontalScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

}
