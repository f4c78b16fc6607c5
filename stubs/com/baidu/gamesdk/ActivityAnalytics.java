package com.baidu.gamesdk;

import android.app.Activity;

/**
 * Stand-in for the Baidu game SDK's analytics: sends nothing and keeps the last lifecycle call.
 */
public class ActivityAnalytics {
	public String lastCall = "";

	public ActivityAnalytics(Activity activity) {
	}

	public void onPause() {
		lastCall = "onPause";
	}

	public void onResume() {
		lastCall = "onResume";
	}
}
