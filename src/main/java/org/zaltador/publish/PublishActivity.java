/*
 * Game activity built on Cocos2dxActivity. It starts crash reporting before the base onCreate,
 * then in onInit registers itself, main-thread handlers, the frame layout and a wrapped GL view
 * with two mediators. onActivityResult is forwarded to BJMProxyMediator.
 */
package org.zaltador.publish;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import base.proxy.BJMProxyHandler;
import base.proxy.mediator.BJMProxyMediator;
import base.proxy.utils.BJMProxyUtils;

import com.ixrolix.BJMHandler;
import com.ixrolix.mediator.BJMMediator;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PublishActivity extends Cocos2dxActivity{

	@Override
	protected int getSplashResID() {
		// Finds the splash drawable by name at runtime, so the resource can differ between builds
		// without code changes.
		return BJMProxyUtils.getResourceId(this, "zaltador_splash", "drawable");
	}

	/**
	 * 将onActivityResult转发给BJMProxyMediator
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		BJMProxyMediator.sInstance.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化bugly崩溃上报
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){

		// Reporting is set up before super.onCreate, so it covers engine start-up. Any failure
		// here, such as missing metadata, is only printed, and the activity still starts.
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			String appid = String.valueOf(appInfo.metaData.getInt("bugly.appid"));
			Log.i("bugly", "bugly.appid = " + appid);
			PackageInfo info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);   
			CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
	        strategy.setAppChannel(info.packageName);  //设置渠道
	        // For example, versionName 1.2 and versionCode 12 give "1.2#12".
	        String appVersion = info.versionName+"#"+info.versionCode;
	        strategy.setAppVersion(appVersion);      //App的版本
			CrashReport.initCrashReport(this, appid, false,strategy);
			Log.i("bugly", "bugly init succ.");
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public boolean onInit() {
		
		// When base initialisation fails, the mediators are left unset and false is passed on.
		if (!super.onInit()) {
			return false;
		}

		Log.i("zaltador begin init", "zaltador init  begin------------");
		BJMMediator.setCurActivity(this);
	    BJMMediator.setMainThreadHandler(new BJMHandler());
	    BJMMediator.setFrameLayout(frameLayout);

	    BJMProxyMediator.setCurActivity(this);
	    // mGLView and frameLayout come from the base activity, which is why this runs after
	    // super.onInit succeeds.
	    BJMProxyMediator.setGLView(new Cocos2dxGLViewWrapper(mGLView));
	    BJMProxyMediator.setMainThreadHandler(new BJMProxyHandler());
	    BJMProxyMediator.setFrameLayout(frameLayout);
		
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.e("TAG onPause", "onPause.................");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("TAG onResume", "onResume.................");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	
}
