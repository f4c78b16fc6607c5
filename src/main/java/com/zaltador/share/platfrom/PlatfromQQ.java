/*
 * Sends share requests to QQ chat or Qzone through the Tencent SDK and passes the SDK's result to
 * an IShareCallBack. The caller builds it with an Activity and callback, calls register to create
 * the Tencent instance, then calls setShareData, which reads title, summary, image and link from
 * the map and picks one of four builders by share type. Each builder fills a Bundle and calls
 * shareToQzone when the friends flag is set, otherwise shareToQQ, and every request gets a fresh
 * BaseUiListener that forwards cancel, completion and error to the shared callback field.
 */
package com.zaltador.share.platfrom;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.zaltador.share.callback.IShareCallBack;
import com.zaltador.share.utils.ZaltadorShareType;
import com.zaltador.share.utils.LogProxy;
import com.zaltador.share.utils.Utils;
import com.zaltador.share.utils.UtilsString;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * @ClassName: PlatfromQQ
 * @Description: qq处理方式
 */
public class PlatfromQQ {
	/**
	 * Stays null until register succeeds; every share builder calls it without a check, so
	 * register must run before setShareData.
	 */
	private Tencent api;
	private IShareCallBack callback;
	private Activity activity;
	/**
	 * Set by each accepted setShareData call and read by the builders it then calls, choosing
	 * Qzone (true) or QQ chat (false).
	 */
	private boolean isFriends = false;

	public PlatfromQQ(Activity act,IShareCallBack call) {
		LogProxy.d("PlatfromQQ", "QQ初始化开始");
		activity=act;
		callback=call;
	}

	/**
	 * 注册QQ
	 * 
	 * @param qqid
	 */
	public void register(String qqid) {
		LogProxy.d("PlatfromQQ", "注册QQ平台");
		// A null id throws here, an empty one only logs, and in both failed cases api keeps its
		// previous value.
		if (qqid.length() == 0) {
			LogProxy.d("PlatfromQQ", "APPID非法.");
		} else {
			if (activity == null) {
				LogProxy.d("PlatfromQQ", "activity 为空,创建接口失败");
			} else {
				api = Tencent.createInstance(qqid, activity);
				LogProxy.d("PlatfromQQ", "QQ注册成功");
			}
		}
	}

	/**
	 * 注入分享信息
	 * 
	 * @param param
	 */
	public void setShareData(Map<String, String> param, ZaltadorShareType type,
			boolean isfriends) {
		LogProxy.d("PlatfromQQ", "分享信息注入平台,是否为朋友圈:");
		if (param == null) {
			LogProxy.d("PlatfromQQ", "参数错误");
			return;
		}
		// Stored only after the null check, so a rejected call leaves the earlier flag in place.
		isFriends = isfriends;
		String title = param.get(UtilsString.mapkey.key_title);
		String desc = param.get(UtilsString.mapkey.key_summary);
		String imgurl = param.get(UtilsString.mapkey.key_imgurl);
		String httpurl = param.get(UtilsString.mapkey.key_https);
		// Any type other than the three named ones, including null, falls through to the web-page
		// share.
		if (type == ZaltadorShareType.share_message) {
			shareText(title, desc, imgurl, httpurl);
		} else if (type == ZaltadorShareType.share_images) {
			shareImages(title, desc, imgurl, httpurl);
		} else if (type == ZaltadorShareType.share_images_message) {
			shareImageMessgae(title, desc, imgurl, httpurl);
		} else {
			shareHtml(title, desc, imgurl, httpurl);
		}
	}

	/**
	 * 分享文本
	 * 
	 * @param title
	 * @param summary
	 * @param imgurl
	 * @param httpurl
	 */
	private void shareText(String title, String summary, String imgurl,
			String httpurl) {
		LogProxy.d("PlatfromQQ", "文本分享开始");
		Bundle bundle = new Bundle();
		// The Qzone text branch sends an empty image list and ignores imgurl and httpurl.
		if (isFriends) {
			bundle.putInt("req_type", 6);
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			ArrayList<String> imageUrls = new ArrayList<String>();
			bundle.putStringArrayList("imageUrl", imageUrls);
			api.shareToQzone(activity, bundle, new BaseUiListener());
		} else {
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			bundle.putString("targetUrl", httpurl);
			bundle.putString("imageUrl", imgurl);
			bundle.putString("appName", "   ");
			bundle.putInt("req_type", 6);
			api.shareToQQ(activity, bundle, new BaseUiListener());
		}
		LogProxy.d("PlatfromQQ", "文本分享结束");
	}

	/**
	 * 分享图片
	 * 
	 * @param title
	 * @param summary
	 * @param imgurl
	 * @param httpurl
	 */
	private void shareImages(String title, String summary, String imgurl,
			String httpurl) {
		LogProxy.d("PlatfromQQ", "图片分享开始");
		Bundle bundle = new Bundle();
		if (isFriends) {
			bundle.putInt("req_type", 6);
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			// Qzone accepts only a remote image: when Utils.isHttpsUrl rejects imgurl the method
			// shows a toast and returns without calling the SDK, so the callback never fires.
			if (!Utils.isHttpsUrl(imgurl)) {
				LogProxy.d("PlatfromQQ", "QQ空间分享不支持本地图片");
				if (activity == null) {
					LogProxy.d("PlatfromQQ", "activity 为空,创建接口失败");
				} else {
					Toast.makeText(activity, "QQ空间分享不支持本地图片",
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(imgurl);
			bundle.putStringArrayList("imageUrl", imageUrls);
			api.shareToQzone(activity, bundle, new BaseUiListener());
		} else {
			// QQ chat needs a file that exists on disk; a missing file returns after a log, with
			// no toast and no callback.
			File localImageUrl = new File(imgurl);
			if (!localImageUrl.exists()) {
				LogProxy.d("PlatfromQQ", "图片不存在:");
				return;
			}
			// The existing path goes under imageLocalUrl, unlike the other builders, which pass
			// imageUrl.
			bundle.putString("imageLocalUrl", imgurl);
			bundle.putString("appName", "  ");
			bundle.putInt("req_type", 5);
			bundle.putInt("cflag", 1);
			api.shareToQQ(activity, bundle, new BaseUiListener());
		}
		LogProxy.d("PlatfromQQ", "图片分享结束");
	}

	/**
	 * 分享图文
	 * 
	 * @param title
	 * @param summary
	 * @param imgurl
	 * @param httpurl
	 */
	private void shareImageMessgae(String title, String summary, String imgurl,
			String httpurl) {
		LogProxy.d("PlatfromQQ", "图文分享开始");
		Bundle bundle = new Bundle();
		if (isFriends) {
			bundle.putInt("req_type", 6);
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			// Same remote-only rule for Qzone as in shareImages.
			if (!Utils.isHttpsUrl(imgurl)) {
				LogProxy.d("PlatfromQQ", "QQ空间分享不支持本地图片");
				if (activity == null) {
					LogProxy.d("PlatfromQQ", "activity 为空,创建接口失败");
				} else {
					Toast.makeText(activity, "QQ空间分享不支持本地图片",
							Toast.LENGTH_SHORT).show();
				}
				return;
			}
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(imgurl);
			bundle.putStringArrayList("imageUrl", imageUrls);
			api.shareToQzone(activity, bundle, new BaseUiListener());
		} else {
			// This chat branch differs from the one in shareHtml only by adding cflag.
			bundle.putInt("req_type", 1);
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			bundle.putString("targetUrl", httpurl);
			bundle.putString("imageUrl", imgurl);
			bundle.putString("appName", " ");
			bundle.putInt("cflag", 1);
			api.shareToQQ(activity, bundle, new BaseUiListener());
		}
		LogProxy.d("PlatfromQQ", "图文分享结束");
	}

	/**
	 * 分享网页
	 * 
	 * @param title
	 * @param summary
	 * @param imgurl
	 * @param httpurl
	 */
	private void shareHtml(String title, String summary, String imgurl,
			String httpurl) {
		LogProxy.d("PlatfromQQ", "网页分享开始");
		Bundle bundle = new Bundle();
		if (isFriends) {
			bundle.putInt("req_type", 1);
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			if (!Utils.isHttpsUrl(imgurl)) {
				LogProxy.d("PlatfromQQ", "QQ空间分享不支持本地图片");
				if (activity == null) {
					LogProxy.d("PlatfromQQ", "activity 为空,创建接口失败");
				} else {
					Toast.makeText(activity, "QQ空间分享不支持本地图片",
							Toast.LENGTH_SHORT).show();
				}
				return;
			}

			// Only this Qzone branch passes httpurl as targetUrl; the other Qzone branches send
			// title, summary and images only.
			bundle.putString("targetUrl", httpurl);
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(imgurl);
			bundle.putStringArrayList("imageUrl", imageUrls);
			api.shareToQzone(activity, bundle, new BaseUiListener());
		} else {
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			bundle.putString("targetUrl", httpurl);
			bundle.putString("imageUrl", imgurl);
			bundle.putString("appName", " ");
			bundle.putInt("req_type", 1);
			api.shareToQQ(activity, bundle, new BaseUiListener());
		}
		LogProxy.d("PlatfromQQ", "网页分享结束");
	}

	/**
	 * Bridges the SDK's IUiListener to the outer callback field; a null callback only logs, so
	 * results are dropped rather than thrown.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onCancel() {
			if (callback == null) {
				LogProxy.d("PlatfromQQ", "QQ回调事件不存在");
			} else {
				callback.onCancel();
			}
		}

		@Override
		public void onComplete(Object response) {
			if (callback == null) {
				LogProxy.d("PlatfromQQ", "QQ回调事件不存在");
			} else {
				callback.onComplete(UtilsString.msg.share_success);
			}
		}

		@Override
		public void onError(UiError msg) {
			if (callback == null) {
				LogProxy.d("PlatfromQQ", "QQ回调事件不存在");
			} else {
				// Only the error message text from UiError is passed on.
				callback.onError(msg.errorMessage);
			}
		}

	}

}
