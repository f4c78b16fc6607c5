/*
 * Every call answers at once on the caller's thread, and all state is static, so it carries
 * between tests unless a test resets it; a failed login leaves the previous token and uid in
 * place.
 */
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

/**
 * Stand-in for the Baidu game SDK (sign-in and billing service, not available here). It answers at
 * once: init and login succeed, a login makes a new access token, and pay answers unpaid (-31)
 * unless a test's own call sets another answer. The listeners are kept so a test can fire them as
 * the SDK would.
 */
public class BDGameSDK {
	public static IResponse<Void> changeAccountListener;
	public static IResponse<Void> sessionInvalidListener;
	public static PayOrderInfo lastPayOrder;
	public static boolean floatViewShown;
	public static boolean paused;

	private static String accessToken;
	private static String uid;
	private static int nextLoginResult = 0;
	private static int payResult = -31;

	/** A test's own call: the next login answers this code. */
	public static void setNextLoginResult(int resultCode) {
		nextLoginResult = resultCode;
	}

	/** A test's own call: pay answers this code from now on. */
	public static void setPayResult(int resultCode) {
		payResult = resultCode;
	}

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		response.onResponse(0, "init", null);
	}

	public static void getAnnouncementInfo(Activity activity) {
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void login(IResponse<Void> response) {
		int resultCode = nextLoginResult;
		nextLoginResult = 0;
		if (resultCode == 0) {
			accessToken = UUID.randomUUID().toString();
			uid = String.valueOf(Math.abs(accessToken.hashCode()));
		}
		response.onResponse(resultCode, resultCode == 0 ? "login" : "login failed", null);
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static String getLoginUid() {
		return uid;
	}

	public static void logout() {
		accessToken = null;
		uid = null;
	}

	public static void showFloatView(Activity activity) {
		floatViewShown = true;
	}

	public static void closeFloatView(Activity activity) {
		floatViewShown = false;
	}

	public static void pay(PayOrderInfo order, String extra, IResponse<PayOrderInfo> response) {
		lastPayOrder = order;
		response.onResponse(payResult, "pay", order);
	}

	public static void onPause(Activity activity) {
		paused = true;
	}

	public static void onResume(Activity activity) {
		paused = false;
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		listener.onGameExit();
	}
}
