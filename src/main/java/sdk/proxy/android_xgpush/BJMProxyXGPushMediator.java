/*
 * Registers the device with XGPushManager for an account and passes the returned token to native
 * code on the GL thread. setIcon can also replace the default notification icon with a drawable
 * named in the manifest meta-data.
 */
package sdk.proxy.android_xgpush;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import base.proxy.BJMProxyJniMethod;
import base.proxy.mediator.BJMProxyMediator;
import base.proxy.utils.BJMProxyUtils;

import com.tencent.android.tpush.XGCustomPushNotificationBuilder;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

/**
 * 信鸽推送注册与通知图标设置
 */
public class BJMProxyXGPushMediator extends BJMProxyMediator{
	@Override
	public void InitHandler() {
		
	}
	
	/**
	 * Holds the last token from a successful registration. The GL-thread runnable reads it when it
	 * runs.
	 */
	static String mData = "";
	@Override
	public void onExitGame() {
		
	}
	public static void setIcon(){
		String iconName="";
		try {
			iconName = BJMProxyXGPushMediator.getAppMetaData(
						sCurActivity.getPackageManager().getApplicationInfo(
								sCurActivity.getPackageName(),
								PackageManager.GET_META_DATA),
						"xgnotifypic");
		} catch (PackageManager.NameNotFoundException e) {
			BJMProxyUtils.Log(sCurActivity.getPackageName() + " error");
		}
		// Leaves the default builder untouched when the meta-data is missing, or when the package
		// lookup failed and iconName stayed "".
		if (iconName != null && !iconName.equals("")) {
			XGCustomPushNotificationBuilder xgBuilder = new XGCustomPushNotificationBuilder();
			Log.i("BJMEngine","xg set icon");
			xgBuilder.setIcon(BJMProxyUtils.getResourceId(sCurActivity, iconName, BJM_GF_DRAWABLE));
			XGPushManager.setDefaultNotificationBuilder(sCurActivity, xgBuilder);
		}
	}

	public static final  void RegisterXGPush(final String accountId)
	{
		Log.i("BJMEngine","RegisterXGPush");
		Log.i("BJMEngine","RegisterXGPush start");
		
		// Registration is skipped silently without an activity or with a null or empty accountId.
		if (sCurActivity != null && accountId != null && !"".equals(accountId)) {
			XGPushManager.registerPush(sCurActivity, accountId, new XGIOperateCallback() {
				@Override
				public void onSuccess(final Object data, int flag) {
					// 在这里拿到信鸽返回用户的唯一标识XGPushToken
					mData = data.toString();
					Log.d("XGPush", "注册成功，设备token为：" + mData + "，accountId为：" + accountId);
					if (data != null && !"".equals(data.toString())) {
						// queueEvent runs the JNI call on the GL view's thread rather than the
						// push callback's thread.
						sGLView.queueEvent(new Runnable() {
							
							@Override
							public void run() {
				                Log.i("XGPush", " data is " + mData);
				                BJMProxyJniMethod.nativeSetXGPushToken(mData);						
							}
						});
	
					}
				}
				@Override
				public void onFail(Object data, int errCode, String msg) {
					Log.d("XGPush", "注册失败，错误码：" + errCode +",错误信息："+msg+ "，accountId为：" + accountId);
				}
			});
		}

	}
	
	/**
	 * 获取在AndroidManifest.xml 中meta-data标签的值
	 */
	public static final String getAppMetaData(ApplicationInfo appInfo, String key) {
		String xgIcon = null;
		if (appInfo != null) {
			try {
				// A missing metaData bundle or key throws inside this line. That is caught and
				// logged, so the method returns null.
				xgIcon = appInfo.metaData.get(key).toString();
			} catch (Exception e) {
				BJMProxyUtils.Log("Can not find " + key + " meta");
			}
		}

		return xgIcon;
	}
}
