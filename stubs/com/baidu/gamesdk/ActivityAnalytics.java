/*
 * Both lifecycle calls just overwrite one static string.
 */
package com.baidu.gamesdk;

import android.app.Activity;

/**
 * Stand-in for the Baidu game SDK's analytics: sends nothing and keeps the last lifecycle call of any instance.
 */
public class ActivityAnalytics {
	public static String lastCall = "";

	public ActivityAnalytics(Activity activity) {
	}

	public void onPause() {
		lastCall = "onPause";
	}

	public void onResume() {
		lastCall = "onResume";
	}
}
