/*
 * Checks PublishActivity's start-up and the mediator plumbing around it: which SDK mediators the
 * config registers and in what order, what the frame layout holds, the default exit dialog, and
 * how BJMProxyReceiver relays broadcasts. RecordingMediator stands in for an SDK mediator so the
 * test can see which lifecycle hooks arrive. Mediator state is static, so setUp clears it before a
 * fresh activity is built for each test.
 */
package org.zaltador.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import base.proxy.mediator.BJMProxyMediator;
import base.proxy.mediator.BJMProxyReceiver;

import com.EvbeNia.R;
import com.ixrolix.mediator.BJMMediator;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.List;

import sdk.proxy.android_baiduyd.BJMProxyBaiduMoveSdkLibMediator;
import sdk.proxy.android_bjmshare.BJMProxyShareMediator;
import sdk.proxy.android_xgpush.BJMProxyXGPushMediator;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
	private PublishActivity activity;

	/** Records the hooks that reach it. */
	static class RecordingMediator extends BJMProxyMediator {
		final List<String> calls = new ArrayList<String>();

		/**
		 * Left empty, so the mediator does no start-up work of its own and only records the hooks
		 * below.
		 */
		@Override
		public void InitHandler() {
		}

		@Override
		public void onPause() {
			calls.add("onPause");
		}

		@Override
		public void onResume() {
			calls.add("onResume");
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			calls.add("onActivityResult " + requestCode + " " + resultCode);
		}
	}

	@Before
	public void setUp() {
		// Mediator lists and the current instance are static and would otherwise carry over from
		// the previous test.
		BJMProxyMediator.clearInstances();
		// isUseSdkExit is static as well; one test sets it to true, so it is put back before the
		// next activity starts.
		BJMProxyMediator.isUseSdkExit = false;
		activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
	}

	@Test
	public void startRegistersSdkMediatorsAndShowsGlViewAndSplash() {
		assertEquals(2, BJMProxyMediator.sMediatorList.size());
		assertTrue(BJMProxyMediator.sMediatorList.get(0) instanceof BJMProxyXGPushMediator);
		assertTrue(BJMProxyMediator.sMediatorList.get(1) instanceof BJMProxyBaiduMoveSdkLibMediator);
		// The mediator listed last in the config ends up as the current instance.
		assertSame(BJMProxyMediator.sMediatorList.get(1), BJMProxyMediator.sInstance);

		FrameLayout frame = BJMMediator.sFrameLayout;
		// The GL view is added first, so the splash image above it covers the game until it is
		// removed.
		assertTrue(frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		ImageView splash = (ImageView) frame.getChildAt(1);
		assertEquals(R.drawable.zaltador_splash, shadowOf(splash.getDrawable()).getCreatedFromResId());
		assertSame(activity, BJMMediator.sCurActivity);
		assertSame(activity, BJMProxyMediator.sCurActivity);
		// The handler handed to the engine side must be bound to the main looper.
		assertSame(Looper.getMainLooper(), BJMMediator.sMainThreadHandler.getLooper());
	}

	@Test
	public void defaultExitDialogOkExitsAndCancelStays() {
		BJMProxyMediator share = (BJMProxyMediator) BJMProxyShareMediator.getBJMShareSdkSocialsdk();
		share.onExitGame();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ShadowAlertDialog shadow = shadowOf(dialog);
		assertEquals("System info", shadow.getTitle().toString());
		assertEquals("Do you want to exit the game?", shadow.getMessage().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		// Cancel leaves the activity running and the process alive.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		// A fresh dialog is shown for the second exit, and OK both finishes the activity and kills
		// the process.
		share.onExitGame();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void defaultExitShowsNoDialogWhenTheSdkHasItsOwn() {
		// Clears dialogs left from start-up, so a null result below means that onExitGame showed
		// none.
		ShadowDialog.reset();
		BJMProxyMediator.isUseSdkExit = true;
		((BJMProxyMediator) BJMProxyShareMediator.getBJMShareSdkSocialsdk()).onExitGame();
		assertNull(ShadowDialog.getLatestDialog());
	}

	private void broadcast(String param) {
		// An explicit intent delivers the broadcast straight to BJMProxyReceiver; the idle lets
		// the receiver and whatever it posts run before the asserts.
		activity.sendBroadcast(new Intent(activity, BJMProxyReceiver.class).putExtra("param", param));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void receiverRelaysToEveryMediatorOnceOrToTheInstanceAlone() {
		BJMProxyMediator.clearInstances();
		RecordingMediator first = new RecordingMediator();
		RecordingMediator second = new RecordingMediator();
		BJMProxyMediator.setInstance(first);
		BJMProxyMediator.setInstance(second);
		// Passing first again adds no duplicate to the list, which the single onPause for each
		// mediator below confirms.
		BJMProxyMediator.setInstance(first);

		broadcast("onPause");
		assertEquals("[onPause]", first.calls.toString());
		assertEquals("[onPause]", second.calls.toString());

		BJMProxyMediator.clearInstances();
		// With the list empty, the relay reaches only first, the last mediator given to
		// setInstance; the upper-case name still arrives as onResume, so the param is matched
		// without regard to case.
		broadcast("ONRESUME");
		assertEquals("[onPause, onResume]", first.calls.toString());
		assertEquals("[onPause]", second.calls.toString());

		// A name that matches no hook reaches no mediator, so the count stays at 2.
		broadcast("onSomethingElse");
		assertEquals(2, first.calls.size());
	}

	@Test
	public void activityResultReachesTheCurrentMediator() {
		RecordingMediator current = new RecordingMediator();
		BJMProxyMediator.setInstance(current);
		activity.onActivityResult(7, Activity.RESULT_OK, new Intent());
		// Activity.RESULT_OK is -1, which is why the recorded string ends in -1.
		assertEquals("[onActivityResult 7 -1]", current.calls.toString());
	}
}
