/*
 * The token is a dashless name-based UUID of 32 hex digits, the same for the same package, device
 * and account.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for the XG push SDK (the push server can't be had here). registerPush answers at once
 * with a device token made from this device and the account; the default notification builder is
 * kept for a run to read.
 */
public class XGPushManager {
	public static XGCustomPushNotificationBuilder defaultBuilder;

	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		if (account == null || account.length() == 0) {
			callback.onFail(account, -1, "empty account");
			return;
		}
		String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String seed = context.getPackageName() + "/" + device + "/" + account;
		callback.onSuccess(UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", ""), 0);
	}

	public static void setDefaultNotificationBuilder(Context context, XGCustomPushNotificationBuilder builder) {
		defaultBuilder = builder;
	}
}
