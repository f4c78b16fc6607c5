/*
 * Checks the XG push mediator against the XGPushManager stub: the token reaches native code only
 * through the GL event queue, the notification icon comes from the xgnotifypic meta-data entry,
 * and the push mediator's exit handler opens no dialog. setUp clears the mediators and the stub's
 * static builder before the activity is built, then empties the recorded native calls.
 */
package sdk.proxy.android_xgpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import base.proxy.ShadowBJMProxyJniMethod;
import base.proxy.mediator.BJMProxyMediator;

import com.EvbeNia.R;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.zaltador.publish.PublishActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XGPushMediatorTest {
	private PublishActivity activity;

	@Before
	public void setUp() {
		BJMProxyMediator.clearInstances();
		XGPushManager.defaultBuilder = null;
		activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
		ShadowBJMProxyJniMethod.calls.clear();
	}

	@Test
	public void registrationHandsTheTokenToNativeThroughTheGlQueue() {
		final List<Runnable> queued = new ArrayList<Runnable>();
		// A fake GL view collects queued events instead of running them, so the test decides when
		// the native call happens.
		BJMProxyMediator.setGLView(new BJMProxyMediator.GLViewWrapper() {
			public void queueEvent(Runnable r) {
				queued.add(r);
			}
		});
		// A null or an empty account queues nothing.
		BJMProxyXGPushMediator.RegisterXGPush(null);
		BJMProxyXGPushMediator.RegisterXGPush("");
		assertTrue(queued.isEmpty());

		// Registration only queues the native call; running the event hands over the token, which
		// the stub makes as 32 hex digits.
		BJMProxyXGPushMediator.RegisterXGPush("player1");
		assertEquals("[]", ShadowBJMProxyJniMethod.calls.toString());
		queued.get(0).run();
		String token = BJMProxyXGPushMediator.mData;
		assertTrue(token.matches("[0-9a-f]{32}"));
		assertEquals("[nativeSetXGPushToken(" + token + ")]", ShadowBJMProxyJniMethod.calls.toString());
	}

	@Test
	public void iconFromMetaDataBecomesTheNotificationIcon() {
		BJMProxyXGPushMediator.setIcon();
		assertEquals(R.drawable.icon, XGPushManager.defaultBuilder.getIcon());

		XGPushManager.defaultBuilder = null;
		// With the xgnotifypic entry removed from the meta-data, setIcon leaves the default
		// builder unset.
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.remove("xgnotifypic");
		BJMProxyXGPushMediator.setIcon();
		assertNull(XGPushManager.defaultBuilder);
	}

	@Test
	public void pushMediatorLeavesTheExitToOthers() {
		ShadowDialog.reset();
		// The push mediator is first in the list once the activity has registered its mediators.
		BJMProxyMediator push = BJMProxyMediator.sMediatorList.get(0);
		assertTrue(push instanceof BJMProxyXGPushMediator);
		push.onExitGame();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
