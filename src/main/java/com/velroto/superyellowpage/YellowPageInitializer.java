package com.velroto.superyellowpage;

import android.content.Context;

/**
 * 初始化器，用于启动和回调初始化。
 *
 */
public interface YellowPageInitializer {

	/**
	 * 初始化参数。
	 *
	 * @param context
	 */
	void init(Context context);
	/**
	 * 设置回调监听
	 * @param callback
	 */
	void setCallback(ResultCallback callback);
	/**
	 * 停止定位。
	 */
	void stop();


}
