/*
 * Receives WeChat SDK responses. onCreate hands its launch intent and itself, as the event
 * handler, to the ZaltadorShare default instance. onResp maps the response code onto the callback
 * stored on that same instance and then closes the activity. If no callback has been set on
 * ZaltadorShare before the response arrives, the result is only logged.
 */
package com.zaltador.share.view;

import android.app.Activity;
import android.os.Bundle;

import com.zaltador.share.ZaltadorShare;
import com.zaltador.share.utils.LogProxy;
import com.zaltador.share.utils.UtilsString;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

/**
 * 
 * 
 * @ClassName: WXPlatFromCallbackActivity
 * @Description:微信回调页面
 * 
 */
public class WXPlatFromCallbackActivity extends Activity implements IWXAPIEventHandler {

	private ZaltadorShare api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogProxy.d(UtilsString.className.class_WXPlatFromCallbackActivity, UtilsString.msg.page_wx_create);
		api = ZaltadorShare.getdefault();
		api.registerCallbackListener(getIntent(), this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp info) {
		LogProxy.d(UtilsString.className.class_WXPlatFromCallbackActivity, UtilsString.msg.wx_callback_start);
		// With no callback set, there is no one to notify, so the branch only logs and falls
		// through to finish().
		if (api.callback == null) {
			LogProxy.d(UtilsString.className.class_WXPlatFromCallbackActivity, UtilsString.msg.wx_register_callback_error);

		} else {
			LogProxy.d(UtilsString.className.class_WXPlatFromCallbackActivity, UtilsString.msg.wx_callback_errcode + info.errCode);
			switch (info.errCode) {
			// Code 0 reports success with the share_success text, and -2 reports a cancel. Any
			// other code, for example -4, goes to onError with the response's errStr.
			case 0:
				api.callback.onComplete(UtilsString.msg.share_success);
				break;
			case -2:
				api.callback.onCancel();
				break;
			default:
				api.callback.onError(info.errStr);
				break;
			}
		}
		// Runs on both branches, so the activity closes whether or not a callback received the
		// result.
		finish();

	}

}
