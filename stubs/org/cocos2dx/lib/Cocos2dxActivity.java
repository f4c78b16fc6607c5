/*
 * onInit runs last in onCreate, after setContentView; its default does nothing and returns true.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this project): it builds
 * the frame layout with the GL view and the splash image, shows it and calls onInit().
 */
public abstract class Cocos2dxActivity extends Activity {
	protected FrameLayout frameLayout;
	protected Cocos2dxGLSurfaceView mGLView;

	protected abstract int getSplashResID();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		frameLayout = new FrameLayout(this);
		mGLView = new Cocos2dxGLSurfaceView(this);
		frameLayout.addView(mGLView);
		ImageView splash = new ImageView(this);
		splash.setImageResource(getSplashResID());
		frameLayout.addView(splash);
		setContentView(frameLayout);
		onInit();
	}

	public boolean onInit() {
		return true;
	}
}
