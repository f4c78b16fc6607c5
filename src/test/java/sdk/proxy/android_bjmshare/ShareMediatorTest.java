/*
 * Drives BJMProxyShareMediator the way native code would, then checks the platform dialog and what
 * reached the WeChat and QQ stubs and the recorded native calls. setUp builds a fresh activity,
 * empties the static records the stubs keep, then sets up the share SDK and registers the QQ and
 * WeChat app ids before any share. share() fires ShareInfo and idles the main looper so the posted
 * dialog exists, then returns the dialog's platform items. shareAndClick clicks the item with a
 * given label and idles again, so the click's work is done before a test reads the stubs.
 */
package sdk.proxy.android_bjmshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.proxy.ShadowBJMProxyJniMethod;
import base.proxy.mediator.BJMProxyMediator;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zaltador.share.ZaltadorShare;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.zaltador.publish.PublishActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareMediatorTest {
	private PublishActivity activity;

	@Before
	public void setUp() {
		BJMProxyMediator.clearInstances();
		activity = Robolectric.buildActivity(PublishActivity.class).setup().get();
		// The WeChat, QQ and native-call stubs keep their records in static fields, so these are
		// emptied before every test or one test's sends would show up in the next.
		WXAPIFactory.sentRequests.clear();
		Tencent.lastBundle = null;
		ShadowBJMProxyJniMethod.calls.clear();
		// The SDK object is created and given its app ids first, as the native side would do,
		// because every share below depends on them.
		BJMProxyShareMediator.getBJMShareSdkSocialsdk();
		BJMProxyShareMediator.RegisterPlatfrom("qqid", "wxid");
	}

	/**
	 * Registers the package with Robolectric's package manager so the mediator sees that app as
	 * installed; a platform whose app is missing gets a greyed, unclickable item.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	/** The items of the platform dialog that the share from native opens. */
	private List<LinearLayout> share(String title, String imgurl, String htmlurl) {
		BJMProxyShareMediator.ShareInfo(title, "Summary", imgurl, htmlurl, "15");
		// ShareInfo builds the dialog through the main looper, so the looper must idle before the
		// dialog can be found.
		shadowOf(Looper.getMainLooper()).idle();
		int id = activity.getResources().getIdentifier("dialog_linearlayout", "id", activity.getPackageName());
		// Reads the newest dialog, so a dialog left open by an earlier share in the same test is
		// not the one read.
		LinearLayout list = (LinearLayout) ShadowDialog.getLatestDialog().findViewById(id);
		List<LinearLayout> items = new ArrayList<LinearLayout>();
		for (int i = 0; i < list.getChildCount(); i++) {
			items.add((LinearLayout) list.getChildAt(i));
		}
		return items;
	}

	/**
	 * Each item holds its icon at child 0 and its label at child 1.
	 */
	private static String label(LinearLayout item) {
		return ((TextView) item.getChildAt(1)).getText().toString();
	}

	/**
	 * Clicks every item whose label matches exactly; no match clicks nothing, and the lookups
	 * below then see no new request.
	 */
	private void shareAndClick(String title, String imgurl, String htmlurl, String platformLabel) {
		for (LinearLayout item : share(title, imgurl, htmlurl)) {
			if (label(item).equals(platformLabel)) {
				item.performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns null when nothing was sent, which the tests use to show that a share was refused.
	 */
	private static SendMessageToWX.Req lastWxRequest() {
		List<BaseReq> sent = WXAPIFactory.sentRequests;
		return sent.isEmpty() ? null : (SendMessageToWX.Req) sent.get(sent.size() - 1);
	}

	/**
	 * Writes a 20x20 PNG into the cache directory and returns its path, giving a real local image
	 * file for the local-image rules.
	 */
	private String localImage() throws Exception {
		File file = new File(activity.getCacheDir(), "share.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getAbsolutePath();
	}

	@Test
	public void dialogFromNativeSharesTheWebPageToTheInstalledWeChat() {
		install("com.tencent.mm");
		List<LinearLayout> items = share("Title", "", "https://example.org/page");
		// The four items keep this order (QQ, Qzone, WeChat, Moments) even though only WeChat is
		// installed here.
		assertEquals(4, items.size());
		assertEquals("QQ 空间 微信 朋友圈", label(items.get(0)) + " " + label(items.get(1)) + " " + label(items.get(2)) + " " + label(items.get(3)));
		// QQ is not installed, so its item has no click listener and a colour filter greys its
		// icon; WeChat's icon has no filter.
		assertFalse(items.get(0).hasOnClickListeners());
		assertNotNull(((ImageView) items.get(0).getChildAt(0)).getColorFilter());
		assertNull(((ImageView) items.get(2).getChildAt(0)).getColorFilter());

		// A page URL makes WeChat get a web page in the chat scene; with an empty image URL the
		// thumbnail still comes out 150x150.
		items.get(2).performClick();
		SendMessageToWX.Req req = lastWxRequest();
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertEquals("https://example.org/page", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals("Title", req.message.title);
		Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
		assertEquals(150, thumb.getWidth());
		assertEquals(150, thumb.getHeight());

		// The Moments item sends the same page to the timeline scene.
		shareAndClick("Title", "", "https://example.org/page", "朋友圈");
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, lastWxRequest().scene);
	}

	@Test
	public void shareTypeRulesOfEachPlatform() throws Exception {
		install("com.tencent.mm");
		install("com.tencent.mobileqq");
		// A title with no image and no URL goes to WeChat as plain text, while an empty title
		// sends nothing at all.
		shareAndClick("Hi", "", "", "微信");
		assertEquals("Hi", ((WXTextObject) lastWxRequest().message.mediaObject).text);
		WXAPIFactory.sentRequests.clear();
		shareAndClick("", "", "", "微信");
		assertNull(lastWxRequest());

		String image = localImage();
		// WeChat refuses title plus local image and shows a toast; Qzone then refuses local images
		// with its own toast, leaving the QQ bundle null.
		shareAndClick("Title!", image, "", "微信");
		assertEquals("微信暂不支持图文分享", ShadowToast.getTextOfLatestToast());
		assertNull(lastWxRequest());
		shareAndClick("Title!", image, "", "空间");
		assertEquals("QQ空间分享不支持本地图片", ShadowToast.getTextOfLatestToast());
		assertNull(Tencent.lastBundle);
		// A local path that does not exist sends nothing to QQ.
		shareAndClick("Hi", image + ".missing", "", "QQ");
		assertNull(Tencent.lastBundle);

		// An existing local image without a page URL goes to QQ as req_type 5 carrying the local
		// path.
		shareAndClick("Hi", image, "", "QQ");
		Bundle bundle = Tencent.lastBundle;
		assertEquals("qq", Tencent.lastTarget);
		assertEquals(5, bundle.getInt("req_type"));
		assertEquals(image, bundle.getString("imageLocalUrl"));

		// With a page URL, QQ gets req_type 1 with title, summary, target URL and the remote image
		// URL.
		shareAndClick("Title", "https://example.org/a.png", "https://example.org/page", "QQ");
		bundle = Tencent.lastBundle;
		assertEquals(1, bundle.getInt("req_type"));
		assertEquals("Title", bundle.getString("title"));
		assertEquals("Summary", bundle.getString("summary"));
		assertEquals("https://example.org/page", bundle.getString("targetUrl"));
		assertEquals("https://example.org/a.png", bundle.getString("imageUrl"));

		// Qzone takes the image URL as a one-item string list rather than as a single string.
		shareAndClick("Title", "https://example.org/a.png", "https://example.org/page", "空间");
		assertEquals("qzone", Tencent.lastTarget);
		assertEquals("[https://example.org/a.png]", Tencent.lastBundle.getStringArrayList("imageUrl").toString());
		assertEquals("https://example.org/page", Tencent.lastBundle.getString("targetUrl"));
	}

	@Test
	public void onlyACompletedQqShareReachesNative() {
		install("com.tencent.mobileqq");
		shareAndClick("Title", "https://example.org/a.png", "https://example.org/page", "QQ");
		// Cancel and error must not reach native code; only onComplete records nativeShareResult,
		// once.
		Tencent.lastListener.onCancel();
		Tencent.lastListener.onError(new UiError("failed"));
		assertEquals("[]", ShadowBJMProxyJniMethod.calls.toString());
		Tencent.lastListener.onComplete(null);
		assertEquals("[nativeShareResult()]", ShadowBJMProxyJniMethod.calls.toString());
	}

	@Test
	public void qqTurnedOffDropsBothQqIcons() {
		// With QQ turned off both QQ items are removed rather than greyed; the finally turns QQ
		// back on so later tests see it enabled.
		ZaltadorShare.getdefault().isOpenQQPlatfrom(false);
		try {
			List<LinearLayout> items = share("Title", "", "https://example.org/page");
			assertEquals(2, items.size());
			assertEquals("微信", label(items.get(0)));
			assertEquals("朋友圈", label(items.get(1)));
		} finally {
			ZaltadorShare.getdefault().isOpenQQPlatfrom(true);
		}
	}
}
