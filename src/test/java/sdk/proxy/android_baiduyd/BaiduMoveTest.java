/*
 * Exercises the Baidu mediator end to end through PublishActivity. Native calls go in through the
 * mediator's static Send...ToHandler methods, which post work to the main looper; each test then
 * idles that looper and reads what reached the native side from ShadowBJMProxyJniMethod.calls.
 * BDGameSDK and its related classes expose their recorded state (float view shown, paused, last
 * order, listeners), so the SDK side of each flow can be checked or triggered directly. SDK
 * settings come from manifest meta-data, which some tests edit before the activity starts. Because
 * the init flag, token, SDK login and mediator lists are all static, setUp resets them before each
 * test.
 */
package sdk.proxy.android_baiduyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import base.proxy.ShadowBJMProxyJniMethod;
import base.proxy.mediator.BJMProxyMediator;
import base.proxy.mediator.BJMProxyReceiver;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.platformsdk.PayOrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.publish.PublishActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BaiduMoveTest {
	private PublishActivity activity;

	@Before
	public void setUp() {
		// Every field reset here is static and would otherwise leak state from one test into the
		// next.
		BJMProxyMediator.clearInstances();
		BJMProxyBaiduMoveApplication.bdSdkInitFlag = false;
		BJMProxyBaiduMoveSdkLibMediator.token = "";
		BDGameSDK.logout();
	}

	private void start() {
		activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
	}

	/** Start-up, then init from native, as the game does before anything else. */
	private void startAndInit() {
		start();
		BJMProxyBaiduMoveSdkLibMediator.SendInitMessageToHandler("key", "1234", 0);
		idle();
		// Clearing the recorded calls after init leaves each test with only the native calls its
		// own steps cause.
		ShadowBJMProxyJniMethod.calls.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String calls() {
		return ShadowBJMProxyJniMethod.calls.toString();
	}

	private static Bundle metaData() {
		Application app = RuntimeEnvironment.getApplication();
		// Reaches the meta-data held in the shadow package manager's own package info, so removing
		// or changing an entry here changes what the activity reads when it is started afterwards.
		return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
	}

	@Test
	public void activityCreationInitialisesTheSdkFromTheManifest() {
		start();
		BDGameSDKSetting setting = BJMProxyBaiduMoveApplication.mBDGameSDKSetting;
		assertTrue(BJMProxyBaiduMoveApplication.bdSdkInitFlag);
		// App id, key and orientation are all read from the manifest meta-data when the activity
		// is created.
		assertEquals(1234567, setting.getAppID());
		assertEquals("bdmoveappkey", setting.getAppKey());
		assertEquals(BDGameSDKSetting.Orientation.LANDSCAPE, setting.getOrientation());
	}

	@Test
	public void missingKeyOrNonNumericIdShowsTheAlertAndInitialisesNothing() {
		// With the key gone, start-up shows an alert instead of initialising the SDK.
		metaData().remove("BDMoveAppKey");
		start();
		assertFalse(BJMProxyBaiduMoveApplication.bdSdkInitFlag);
		assertEquals("Manifest缺少BDMoveAppId或BDMoveAppKey参数", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// The key is restored so that only the non-numeric id can explain the second alert; edits
		// to the meta-data stay in place across the two starts.
		metaData().putString("BDMoveAppKey", "bdmoveappkey");
		metaData().putString("BDMoveAppId", "12ab");
		start();
		assertFalse(BJMProxyBaiduMoveApplication.bdSdkInitFlag);
		assertEquals("Manifest中BDMoveAppId必须为数字", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void initFromNativeEndsInInitFinish() {
		start();
		ShadowBJMProxyJniMethod.calls.clear();
		BJMProxyBaiduMoveSdkLibMediator.SendInitMessageToHandler("key", "1234", 0);
		idle();
		// A single init from native leads to exactly one init-finish call.
		assertEquals("[nativeOnInitFinish()]", calls());
	}

	/** The handler is made while native's init has passed its null check but not yet waited. */
	@Test
	public void initFromNativeSeesAHandlerMadeWhileItWasAboutToWait() throws Exception {
		start();
		ShadowBJMProxyJniMethod.calls.clear();
		Field handler = BJMProxyBaiduMoveSdkLibMediator.class.getDeclaredField("sBaiduMoveSdkHandler");
		Field block = BJMProxyBaiduMoveSdkLibMediator.class.getDeclaredField("block");
		handler.setAccessible(true);
		block.setAccessible(true);
		// The static handler is cleared through reflection, so native init finds no handler and
		// has to wait for one.
		handler.set(null, null);
		Thread nativeThread = new Thread(() -> BJMProxyBaiduMoveSdkLibMediator.SendInitMessageToHandler("key", "1234", 0));
		// The test thread holds the lock that native init synchronises on, so the native thread
		// stops at that lock and cannot go further.
		synchronized (block.get(null)) {
			nativeThread.start();
			// BLOCKED means the native thread is waiting for this monitor, so it has reached the
			// synchronised section.
			while (nativeThread.getState() != Thread.State.BLOCKED) {
				Thread.sleep(1);
			}
			// The constructor runs on the thread that already holds the monitor; Java monitors are
			// reentrant, so it can make the handler without a deadlock.
			new BJMProxyBaiduMoveSdkLibMediator();
		}
		// Two seconds is ample for the released thread; if it is still alive, it missed the
		// handler and is waiting for good.
		nativeThread.join(2000);
		boolean stuck = nativeThread.isAlive();
		// A stuck thread is interrupted so that it does not outlive the test.
		nativeThread.interrupt();
		assertFalse(stuck);
		idle();
		assertEquals("[nativeOnInitFinish()]", calls());
	}

	@Test
	public void loginSendsVersionAndTokenThenFinish() {
		startAndInit();
		BJMProxyBaiduMoveSdkLibMediator.SendLoginMessageToHandler();
		idle();
		String token = BDGameSDK.getLoginAccessToken();
		// Native receives the version string with the token the SDK made, and only after that the
		// login-finish call.
		assertEquals("[nativeSetPortAndWord(1.0.0, " + token + "), nativeOnLoginFinish()]", calls());
		assertTrue(BJMProxyBaiduMoveSdkLibMediator.IsLogin());
		assertTrue(BDGameSDK.floatViewShown);

		// With the token kept, the SDK's login is skipped: the SDK would make a new token.
		ShadowBJMProxyJniMethod.calls.clear();
		BJMProxyBaiduMoveSdkLibMediator.SendLoginMessageToHandler();
		idle();
		assertEquals(token, BDGameSDK.getLoginAccessToken());
		assertEquals("[nativeSetPortAndWord(1.0.0, " + token + "), nativeOnLoginFinish()]", calls());
	}

	@Test
	public void failedLoginTellsNativeNothing() {
		startAndInit();
		// The SDK's next login answers -20, a result the mediator treats as a failure.
		BDGameSDK.setNextLoginResult(-20);
		BJMProxyBaiduMoveSdkLibMediator.SendLoginMessageToHandler();
		idle();
		assertFalse(BJMProxyBaiduMoveSdkLibMediator.IsLogin());
		assertEquals("[]", calls());
	}

	@Test
	public void logoutAndSwitchAccountClearTheTokenAndTellNative() {
		startAndInit();
		BJMProxyBaiduMoveSdkLibMediator.SendLoginMessageToHandler();
		// Both messages are queued before the idle, so the logout runs after the login on the main
		// looper.
		BJMProxyBaiduMoveSdkLibMediator.SendLogoutMessageToHandler();
		idle();
		assertFalse(BJMProxyBaiduMoveSdkLibMediator.IsLogin());
		assertEquals("", BJMProxyBaiduMoveSdkLibMediator.token);
		assertNull(BDGameSDK.getLoginAccessToken());
		assertFalse(BDGameSDK.floatViewShown);
		// Only the end of the call list is compared, because the login before it adds its own
		// calls first.
		assertTrue(calls().endsWith("nativeOnLoginFinish(), nativeOnUserLogout()]"));

		BJMProxyBaiduMoveSdkLibMediator.SendLoginMessageToHandler();
		BJMProxyBaiduMoveSdkLibMediator.SendSwitchAccountMessageToHandler();
		idle();
		assertEquals("", BJMProxyBaiduMoveSdkLibMediator.token);
		assertTrue(calls().endsWith("nativeOnLoginFinish(), nativeOnUserLogout()]"));
	}

	@Test
	public void sdkAccountSwitchAndSessionInvalidTellNativeOfTheLogout() {
		startAndInit();
		BJMProxyBaiduMoveSdkLibMediator.SendLoginMessageToHandler();
		idle();
		ShadowBJMProxyJniMethod.calls.clear();

		// The account-change listener is called directly: a -20 answer reaches native with
		// nothing.
		BDGameSDK.changeAccountListener.onResponse(-20, "cancelled", null);
		assertEquals("[]", calls());
		BDGameSDK.changeAccountListener.onResponse(0, "switched", null);
		assertEquals("[nativeOnUserLogout()]", calls());
		assertFalse(BJMProxyBaiduMoveSdkLibMediator.IsLogin());
		// After a switch the mediator keeps the SDK's new token instead of clearing it, though it
		// reports a logout and is no longer logged in.
		assertEquals(BDGameSDK.getLoginAccessToken(), BJMProxyBaiduMoveSdkLibMediator.token);

		BDGameSDK.sessionInvalidListener.onResponse(0, "invalid", null);
		assertEquals("[nativeOnUserLogout(), nativeOnUserLogout()]", calls());
		// Session expiry reports a second logout and, unlike the switch, clears the token.
		assertEquals("", BJMProxyBaiduMoveSdkLibMediator.token);
	}

	@Test
	public void gameLoginFailLogsInAgain() {
		startAndInit();
		// A game-side login failure makes the mediator log in again, so it ends logged in and
		// native receives a fresh login finish.
		BJMProxyBaiduMoveSdkLibMediator.SendGameLoginFailMessageToHandler();
		idle();
		assertTrue(BJMProxyBaiduMoveSdkLibMediator.IsLogin());
		assertTrue(calls().endsWith("nativeOnLoginFinish()]"));
	}

	@Test
	public void payBuildsTheOrderAndToastsTheResult() {
		startAndInit();
		BJMProxyBaiduMoveSdkLibMediator.SendPayForProductMessageToHandler("gem", "s1", 6, "A123");
		idle();
		PayOrderInfo order = BDGameSDK.lastPayOrder;
		assertEquals("gem", order.getProductName());
		// The price of 6 arrives in cents as 600, i.e. multiplied by 100.
		assertEquals(600L, order.getTotalPriceCent());
		assertEquals(10, order.getRatio());
		// The extra info joins the second argument and the order id with a backquote, so the order
		// id can be read from it later.
		assertEquals("s1`A123", order.getExtInfo());
		assertEquals("A123", order.getCooperatorOrderSerial());
		// The result of the payment is shown as a toast, and the test checks its text.
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
	}

	private void broadcast(String param) {
		activity.sendBroadcast(new Intent(activity, BJMProxyReceiver.class).putExtra("param", param));
		idle();
	}

	@Test
	public void exitGoesThroughTheSdksExitAndPushLeavesItAlone() {
		startAndInit();
		// Clears dialogs from start-up, so the null below shows that the exit raised no dialog at
		// all.
		ShadowDialog.reset();
		broadcast("onExitGame");
		assertNull(ShadowDialog.getLatestDialog());
		// The exit still finishes the activity and kills the process, with no dialog shown first.
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void lifecycleBroadcastsReachAdPageAnalyticsAndSdk() {
		startAndInit();
		// One broadcast reaches the ad page, analytics and the SDK pause state together.
		broadcast("onPause");
		assertEquals("onPause", ActivityAdPage.lastCall);
		assertEquals("onPause", ActivityAnalytics.lastCall);
		assertTrue(BDGameSDK.paused);

		broadcast("onResume");
		assertEquals("onResume", ActivityAdPage.lastCall);
		assertEquals("onResume", ActivityAnalytics.lastCall);
		assertFalse(BDGameSDK.paused);

		// Stop and destroy are checked only on the ad page.
		broadcast("onStop");
		assertEquals("onStop", ActivityAdPage.lastCall);
		broadcast("onDestroy");
		assertEquals("onDestroy", ActivityAdPage.lastCall);
	}
}
