/*
 * Initializes BDGameSDK from app manifest meta-data when the publish activity is created.
 * attachBaseContext hands the context to BJMProxyMediator before anything else runs, and onCreate
 * hands over the application and registers a lifecycle callback. That callback reads the app ID,
 * key and orientation. If the ID or key is missing, or the ID is not numeric, it shows an error
 * dialog and stops; otherwise it fills the shared static setting and starts SDK init. The shared
 * setting and bdSdkInitFlag are read later by the mediator in this package.
 */
package sdk.proxy.android_baiduyd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import base.proxy.mediator.BJMProxyMediator;
import base.proxy.utils.BJMProxyUtils;

import com.baidu.gamesdk.BDGameApplication;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;

public class BJMProxyBaiduMoveApplication extends BDGameApplication{
	/**
	 * Shared with the mediator, which reuses this same instance in Init and changes its
	 * orientation again before login and payment.
	 */
	public static BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
	protected static Bundle expandBundle;
	/**
	 * Becomes true only when the init callback reports result code 0, and nothing in this class
	 * resets it.
	 */
	public static boolean bdSdkInitFlag = false;
	
	@SuppressLint("NewApi") 
	private Application.ActivityLifecycleCallbacks callback = new Application.ActivityLifecycleCallbacks() {
		
		@Override
		public void onActivityStopped(Activity activity) {}
		
		@Override
		public void onActivityStarted(Activity activity) {}
		
		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
		
		@Override
		public void onActivityResumed(Activity activity) {}
		
		@Override
		public void onActivityPaused(Activity activity) {}
		
		@Override
		public void onActivityDestroyed(Activity activity) {}
		
		@Override
		public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
			BJMProxyUtils.Log("onActivityCreated " + activity.getClass().getCanonicalName());
			// Every other activity is ignored, so init runs only when an activity with exactly
			// this canonical name is created, and again each time one is re-created.
			if (!activity.getClass().getCanonicalName().equals("org.zaltador.publish.PublishActivity")) {
				return;
			}
			
			String appID = null;
			String appKey = null;
			String orientation = "0"; // 0横1竖

			try {
				// If the package lookup fails, appID and appKey stay null, so the empty check
				// below shows the missing-parameter dialog.
				ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
				appID = getAppMetaData(applicationInfo, "BDMoveAppId");
				appKey = getAppMetaData(applicationInfo, "BDMoveAppKey");
				orientation = getAppMetaData(applicationInfo, "BDMoveOrientation");
			} catch (PackageManager.NameNotFoundException e) {
				BJMProxyUtils.Log(activity.getPackageName());
			}
			
			if (TextUtils.isEmpty(appID) || TextUtils.isEmpty(appKey)) {
				showAlertDialog(activity, "Manifest缺少BDMoveAppId或BDMoveAppKey参数");
				return;
			}
			
			try {
				// Used only as a check. For example, "12345" passes, while "abc" throws
				// NumberFormatException, shows the dialog, and leaves the SDK uninitialized.
				Integer.valueOf(appID);
			} catch (Exception e) {
				showAlertDialog(activity, "Manifest中BDMoveAppId必须为数字");
				return;
			}
			
			BJMProxyUtils.Log("appId = " + appID + ", appKey = " + appKey + " orientation = " + orientation);
			
			mBDGameSDKSetting.setAppID(Integer.valueOf(appID));
			// A missing value or "0" selects landscape; any other value, such as "1", selects
			// portrait.
			if (orientation == null || orientation.equals("0")) 
				mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
			else 
				mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
			mBDGameSDKSetting.setAppKey(appKey);
			mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE); // 线上环境
			Log.i("BJMEngine", "baidu start init");
			// The result arrives asynchronously, so bdSdkInitFlag may still be false when the
			// mediator's Init logs it.
			BDGameSDK.init(activity, mBDGameSDKSetting, new IResponse<Void>() {
				@Override
				public void onResponse(int resultCode, String resultDesc,
						Void extraData) {
					BJMProxyUtils.Log("this resultCode is " + resultCode);
					switch (resultCode) {
					case 0:
						Log.i("BJMEngine", "SDK初始化成功");
						bdSdkInitFlag = true;
						break;
					default:
						break;
					}
				}
			});
		}
	};
	
	@SuppressLint("NewApi") 
	@Override
	public void onCreate() {
		super.onCreate();
		BJMProxyMediator.setApplication(this);
		this.registerActivityLifecycleCallbacks(callback);
	}
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);	
		BJMProxyMediator.setContext(base);
	}
	
	protected void setExpand(Bundle expand) {
		BJMProxyBaiduMoveApplication.expandBundle = expand;
		BJMProxyMediator.setExpand(expand);
	}
	
	/**
	 * Returns null when applicationInfo is null, when it has no meta-data bundle, or when the key
	 * is absent, because the resulting NullPointerException is caught. Otherwise it returns the
	 * value's string form, so an integer entry 5 becomes "5".
	 */
	public final String getAppMetaData(ApplicationInfo applicationInfo, String metaKey){
		String strRet = null;
		try {
			if (applicationInfo != null) 
				strRet = applicationInfo.metaData.get(metaKey).toString();
		} catch (Exception e) {
			BJMProxyUtils.Log("Can not find " + metaKey + " meta");
		}
		return strRet;
	}
	
	private void showAlertDialog(Context context, String message) {
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setTitle("错误提示信息")
				.setMessage(message)
				.setPositiveButton("确定", null)
				.create();
		alertDialog.show();
	}
}
