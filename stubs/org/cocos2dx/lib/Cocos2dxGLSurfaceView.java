/*
 * Queued events therefore run immediately, in call order.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.view.SurfaceView;

/**
 * Stand-in for the Cocos2d-x engine's GL view: there is no GL thread here, so a queued event runs
 * at once on the caller's thread.
 */
public class Cocos2dxGLSurfaceView extends SurfaceView {
	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void queueEvent(Runnable r) {
		r.run();
	}
}
