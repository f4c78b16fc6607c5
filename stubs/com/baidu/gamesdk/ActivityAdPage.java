/*
 * Lifecycle calls only overwrite the static lastCall, which all instances share.
 */
package com.baidu.gamesdk;

import android.app.Activity;

/**
 * Stand-in for the Baidu game SDK's ad page: shows nothing and keeps the last lifecycle call of any instance.
 */
public class ActivityAdPage {
	public interface Listener {
		void onClose();
	}

	/** Whether the page is created; the mediator resets it by reflection before onStop. */
	private boolean b = true;
	public static String lastCall = "";

	public ActivityAdPage(Activity activity, Listener listener) {
	}

	public void onPause() {
		lastCall = "onPause";
	}

	public void onResume() {
		lastCall = "onResume";
	}

	public void onStop() {
		lastCall = b ? "onStop while created" : "onStop";
	}

	public void onDestroy() {
		lastCall = "onDestroy";
	}
}
