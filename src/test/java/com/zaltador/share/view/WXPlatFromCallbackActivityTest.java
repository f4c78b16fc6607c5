/*
 * Checks the activity that receives WeChat's answer after a share. Each answer is delivered as the
 * launch intent of a new callback activity, which must pass the result on to the callback given to
 * ZaltadorShare.init and then finish. A second init with a null callback checks that answers still
 * close the activity when there is nobody to tell.
 */
package com.zaltador.share.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zaltador.share.ZaltadorShare;
import com.zaltador.share.callback.IShareCallBack;
import com.zaltador.share.info.ShareInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPlatFromCallbackActivityTest {
	/**
	 * Each callback method appends a line here, so the order of the answers can be checked with
	 * one string comparison.
	 */
	private final List<String> results = new ArrayList<String>();

	private final IShareCallBack callback = new IShareCallBack() {
		public void onComplete(String msg) {
			results.add("complete " + msg);
		}

		public void onError(String msg) {
			results.add("error " + msg);
		}

		public void onCancel() {
			results.add("cancel");
		}
	};

	/** WeChat's answer arrives as the intent that starts the callback activity. */
	private Activity answer(int errCode, String errStr) {
		Intent intent = new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode).putExtra(WXAPIFactory.EXTRA_ERR_STR, errStr);
		return Robolectric.buildActivity(WXPlatFromCallbackActivity.class, intent).create().get();
	}

	@Test
	public void weChatsAnswerReachesTheCallbackAndTheActivityFinishes() {
		Activity game = Robolectric.buildActivity(Activity.class).create().get();
		// The callback activity finds the listener through ZaltadorShare's shared instance, so
		// init must come before any answer.
		ZaltadorShare.getdefault().init(game, new ShareInfo("wxid", ""), callback);
		assertTrue(answer(0, null).isFinishing());
		assertTrue(answer(-2, null).isFinishing());
		assertTrue(answer(-3, "sent failed").isFinishing());
		// As the assertion shows, code 0 maps to onComplete with a fixed message, -2 to onCancel,
		// and -3 to onError carrying the error string.
		assertEquals("[complete 分享成功, cancel, error sent failed]", results.toString());

		// With a null callback the activity still finishes, and results keeps its three entries.
		ZaltadorShare.getdefault().init(game, new ShareInfo("wxid", ""), null);
		assertTrue(answer(0, null).isFinishing());
		assertEquals(3, results.size());
	}
}
