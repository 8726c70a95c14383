package com.dornerex.app.lms.gms;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.MessageApi;
import com.dornerex.app.privatelib.utils.LogUtil;

class ReplyCallback implements ResultCallback<MessageApi.SendMessageResult> {

	static final int MAX_RETRIES = 3;

	final GMSActivateService service;

	ReplyCallback(GMSActivateService service) {
		this.service = service;
	}

	@Override
	public void onResult(MessageApi.SendMessageResult result) {
		LogUtil.info(GMSActivateService.TAG, "Reply Message: is send");
		// When result.getStatus().isSuccess() is false, the same request is sent again through handleRequest, at
		// most MAX_RETRIES times for each intent.
		if (!result.getStatus().isSuccess() && this.service.retries++ < MAX_RETRIES) {
			this.service.handleRequest();
		}
	}
}
