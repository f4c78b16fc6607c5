/*
 * A runnable walk-through rather than a test: it launches PublishActivity as the manifest declares
 * it, then calls the static entry points the native game uses for Baidu login, push registration,
 * sharing and text measurement. It asserts nothing; it prints the view tree, the registered
 * mediators, the share dialog and, at the end, each native call that the shadow native bridge
 * recorded. The main looper is idled after each step that posts to it, so the printed results
 * already include those posted steps.
 */
package org.zaltador.publish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.proxy.ShadowBJMProxyJniMethod;
import base.proxy.mediator.BJMProxyMediator;

import com.ixrolix.utils.AndroidPlatformUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import sdk.proxy.android_baiduyd.BJMProxyBaiduMoveSdkLibMediator;
import sdk.proxy.android_bjmshare.BJMProxyShareMediator;
import sdk.proxy.android_xgpush.BJMProxyXGPushMediator;

/**
 * The start: launches PublishActivity from the manifest, then plays the native game's part in a
 * few calls and prints what the native side received and what the screen shows.
 * Run with: mvn -q test -Dtest=PublishActivityExample
 */
@RunWith(RobolectricTestRunner.class)
public class PublishActivityExample {

	@Test
	public void start() {
		PublishActivity activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
		System.out.println("== started " + activity.getClass().getName());
		// The decor view is printed as a tree, so the layout the activity builds at start-up can
		// be read from the output.
		System.out.println("screen: " + describe(activity.getWindow().getDecorView()));
		for (BJMProxyMediator mediator : BJMProxyMediator.sMediatorList) {
			System.out.println("mediator: " + mediator.getClass().getName());
		}
		// sInstance is the mediator that setInstance received last, which openSdkConfig makes the
		// last one listed in the config.
		System.out.println("current mediator: " + BJMProxyMediator.sInstance.getClass().getName());

		System.out.println("== native: Baidu init and login");
		BJMProxyBaiduMoveSdkLibMediator.SendInitMessageToHandler("appkey", "1234567", 0);
		BJMProxyBaiduMoveSdkLibMediator.SendLoginMessageToHandler();
		// Init and login post their work to the main looper; idling it runs that work before
		// IsLogin is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("logged in: " + BJMProxyBaiduMoveSdkLibMediator.IsLogin());

		System.out.println("== native: push registration");
		BJMProxyXGPushMediator.RegisterXGPush("player1");

		System.out.println("== native: share (WeChat installed, QQ not)");
		PackageInfo weChat = new PackageInfo();
		weChat.packageName = "com.tencent.mm";
		// Installing this package through the shadow package manager is what makes the share
		// code's installed check succeed for WeChat, while no QQ package is added.
		shadowOf(activity.getPackageManager()).installPackage(weChat);
		BJMProxyShareMediator.getBJMShareSdkSocialsdk();
		BJMProxyShareMediator.RegisterPlatfrom("qqappid", "wxappid");
		BJMProxyShareMediator.ShareInfo("Title", "Summary", "", "https://example.org/game", "15");
		// The share dialog is shown from a posted message, so the looper is idled before the
		// latest dialog is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		System.out.println("dialog: " + describe(dialog.getWindow().getDecorView()));

		System.out.println("== native: text measurement");
		Rect size = AndroidPlatformUtil.GetTextSize("Hello".getBytes(), 24f);
		System.out.println("GetTextSize(Hello, 24) = " + size.width() + " x " + size.height());
		System.out.println("GetCurTimeStr() = " + AndroidPlatformUtil.GetCurTimeStr());

		System.out.println("== native side received:");
		// The shadow of the native bridge keeps every call as a string in the order it was made.
		for (String call : ShadowBJMProxyJniMethod.calls) {
			System.out.println("  " + call);
		}
	}

	/**
	 * Builds a one-line description of a view tree, recursing into groups. Example: a FrameLayout
	 * holding a clickable TextView showing OK prints as FrameLayout[TextView(clickable)"OK"].
	 */
	private static String describe(View view) {
		StringBuilder sb = new StringBuilder(view.getClass().getSimpleName());
		if (view.hasOnClickListeners()) {
			sb.append("(clickable)");
		}
		if (view instanceof TextView) {
			sb.append("\"").append(((TextView) view).getText()).append("\"");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			sb.append("[");
			for (int i = 0; i < group.getChildCount(); i++) {
				sb.append(i == 0 ? "" : ", ").append(describe(group.getChildAt(i)));
			}
			sb.append("]");
		}
		return sb.toString();
	}
}
