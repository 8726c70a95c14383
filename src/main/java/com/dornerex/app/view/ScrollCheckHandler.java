package com.dornerex.app.view;

import android.os.Handler;
import android.os.Message;

/**
 * 滚动条监测处理器
 */
class ScrollCheckHandler extends Handler {
	final ObservableHorizontalScrollView scrollView;

	ScrollCheckHandler(ObservableHorizontalScrollView scrollView) {
		super();
		this.scrollView = scrollView;
	}

	/**
	 * While x still moves away from the last checked value, SCROLL_MESSAGE is posted to this same
	 * handler to check again in 5 ms; once two checks see the same x, the checks stop.
	 */
	@Override
	public void handleMessage(Message msg) {
		int scrollX = scrollView.getScrollX();
		if (scrollView.lastScrollX != scrollX) {
			// 发送延迟消息
			scrollView.scrollHandler.sendMessageDelayed(
					scrollView.scrollHandler.obtainMessage(ObservableHorizontalScrollView.SCROLL_MESSAGE), 5);
		}
		// The listener gets the current x as new and lastScrollX as old.
		if (scrollView.scrollListener != null) {
			scrollView.scrollListener.onScrollChanged(
					scrollView, scrollX, 0, scrollView.lastScrollX, 0);
		}
		scrollView.lastScrollX = scrollX;
	}
}
