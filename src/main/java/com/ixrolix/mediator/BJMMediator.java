/*
 * Static holders that the engine side reads to reach the game activity, its main-thread handler
 * and the root frame layout. Each is null until its setter runs, and the tests show the publish
 * activity filling all three at start-up.
 */
package com.ixrolix.mediator;

import android.app.Activity;
import android.widget.FrameLayout;

import com.ixrolix.BJMHandler;

/**
 * The engine side's holder of the game activity, its main-thread handler and its frame layout.
 */
public class BJMMediator {
	public static Activity sCurActivity = null;
	public static BJMHandler sMainThreadHandler = null;
	public static FrameLayout sFrameLayout = null;

	public static void setCurActivity(Activity act){
		sCurActivity = act;
	}

	public static void setMainThreadHandler(BJMHandler handler){
		sMainThreadHandler = handler;
	}

	public static void setFrameLayout(FrameLayout frm){
		sFrameLayout = frm;
	}
}
