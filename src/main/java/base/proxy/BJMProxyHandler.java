/*
 * Ties a Handler to the main looper, so any message posted through it runs on the UI thread,
 * whichever thread posts it.
 */
package base.proxy;

import android.os.Handler;
import android.os.Looper;

/**
 * The proxy side's handler on the main thread, handed to BJMProxyMediator at start-up.
 */
public class BJMProxyHandler extends Handler {
	public BJMProxyHandler() {
		super(Looper.getMainLooper());
	}
}
