/*
 * Each share overwrites the last one; createInstance ignores both arguments and never fails.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK (the QQ app can't run here). A share keeps its target ("qq" or "qzone"),
 * bundle and listener, for a run or test to answer as QQ would.
 */
public class Tencent {
	public static String lastTarget;
	public static Bundle lastBundle;
	public static IUiListener lastListener;

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		keep("qq", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		keep("qzone", params, listener);
	}

	private void keep(String target, Bundle params, IUiListener listener) {
		lastTarget = target;
		lastBundle = params;
		lastListener = listener;
	}
}
