/*
 * Ties a Handler to the main looper, so messages posted through it run on the UI thread.
 */
package com.ixrolix;

import android.os.Handler;
import android.os.Looper;

/**
 * The engine side's handler on the main thread, handed to BJMMediator at start-up.
 */
public class BJMHandler extends Handler {
	public BJMHandler() {
		super(Looper.getMainLooper());
	}
}
