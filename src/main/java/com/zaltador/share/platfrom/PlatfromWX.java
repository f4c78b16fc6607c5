/*
 * Shares text, images or web pages to WeChat through the WeChat SDK. The caller builds it with an
 * Activity, calls register to create and register the IWXAPI, then calls setShareData. Image-based
 * types first get a Bitmap from a remote URL, a local file or a fallback, and the private
 * setShareData overload routes it to the image, image-message or web-page builder; other types go
 * to the text builder. Remote images load on a LoadImage thread that posts the Bitmap back through
 * a Handler.
 */
package com.zaltador.share.platfrom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zaltador.share.callback.IShareCallBack;
import com.zaltador.share.utils.ZaltadorShareType;
import com.zaltador.share.utils.LogProxy;
import com.zaltador.share.utils.Utils;
import com.zaltador.share.utils.UtilsString;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

/**
 * @ClassName: PlatfromWX
 * @Description: 微信处理模式
 */
@SuppressLint("HandlerLeak")
public class PlatfromWX {
	private Activity activity;
	/**
	 * Null until register runs with a non-null activity; the share builders call sendReq on it
	 * unchecked.
	 */
	private IWXAPI api;
	/**
	 * Set on every setShareData call, even a rejected one, and read by the builders to pick the
	 * Timeline scene (true) or the Session scene (false).
	 */
	private  boolean  isfriends=false;


	public PlatfromWX(Activity act,IShareCallBack call) {
		activity=act;
		LogProxy.d("PlatfromWX", "微信初始化成功");
	}

	/**
	 * 注册微信
	 * 
	 * @param wxid
	 */
	public void register(String wxid) {
		if (activity == null) {
			LogProxy.d("PlatfromWX", "activity 为空,创建接口失败");
		} else {
			api = WXAPIFactory.createWXAPI(activity, wxid, false);
			// A wxid shorter than two characters only triggers a toast; the API is still created
			// and registered with it.
			if (wxid.length() < 2) {
				Toast.makeText(activity, "APPID非法.", Toast.LENGTH_SHORT).show();
			}			
			api.registerApp(wxid);
			LogProxy.d("PlatfromWX", "微信注册成功"+wxid);
		}
	}

	/**
	 * 注册消息事件回调
	 * 
	 * @param intent
	 * @param callback
	 */
	public void registerCallBackListener(Intent intent,
			IWXAPIEventHandler callback) {		
		// Calling this before register logs and skips handling the intent.
		if (api==null) {
			LogProxy.d("PlatfromWX", "回调事件注册失败");
		} else {
			api.handleIntent(intent, callback);
		}
	}

	/**
	 * 提供初始化分享数据
	 * 
	 * @param param
	 */
	public void setShareData(Map<String, String> param, ZaltadorShareType type,
			boolean isfriends) {
		LogProxy.d("PlatfromWX", "分享信息注入平台,是否为朋友圈:" + isfriends);
		this.isfriends = isfriends;
		if (param == null || activity == null) {
			LogProxy.d("PlatfromWX", "参数错误");
			return;
		}
		final String title = param.get(UtilsString.mapkey.key_title);
		final String summary = param.get(UtilsString.mapkey.key_summary);
		String imgurl = param.get(UtilsString.mapkey.key_imgurl);
		final String httpurl = param.get(UtilsString.mapkey.key_https);
		if (type == ZaltadorShareType.share_html || type == ZaltadorShareType.share_images
				|| type == ZaltadorShareType.share_images_message) {
			// An imgurl shorter than five characters, such as an empty string, skips loading and
			// uses the Bitmap from Utils.geiIconBitMap; imgurl must not be null here, since
			// length() is called on it.
			if (imgurl.length() < 5) {				
				setShareData(title,summary,httpurl, Utils.geiIconBitMap(activity), type);
				return;
			}
			boolean isRemote = Utils.isHttpsUrl(imgurl);
			if (isRemote) {
				// 为一个http资源加载路径
				Handler han = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// A what of -1 marks a load failure posted by LoadImages and is dropped;
						// any other message carries the Bitmap in obj.
						if (msg.what != -1) {
							Bitmap bmp = (Bitmap)msg.obj;
							setShareData(title,summary,httpurl, bmp, type);
						}
					}
				};
				// The Handler above is created with no Looper argument, so it binds to the calling
				// thread's Looper; setShareData must be called from a thread that has one, and the
				// share finishes later on that thread.
				new Thread(new LoadImage(han, imgurl)).start();
			} else {// 本地图片				
				File locaimg = new File(imgurl);
				if(!locaimg.exists()){
					Toast.makeText(activity, "图片不存在:"+imgurl, Toast.LENGTH_LONG).show();
				}else{
					Bitmap bmp = BitmapFactory.decodeFile(imgurl);
					setShareData(title,summary,httpurl, bmp, type);
				}
			}
		} else {
			shareMessage(title);
		}
	}


	private void setShareData(String title,String summary,String httpurl, Bitmap bmp, ZaltadorShareType type){
		// Any type other than images or image-message, including share_html, goes to the web-page
		// builder.
		if (type == ZaltadorShareType.share_images) {//分享图片
			LogProxy.d("PlatfromWX", "图片分享结束");
			shareImage(bmp);
		} else if (type == ZaltadorShareType.share_images_message) {//分享图文信息			
			LogProxy.d("PlatfromWX", "图文分享结束");
			shareImageMessage(title,bmp);
		} else {//其他都分享网页信息
			LogProxy.d("PlatfromWX", "网页分享");
			shareHtmls(title, summary, bmp, httpurl);
		}
	}
	
	/**
	 * 分享信息
	 * 
	 * @param desc
	 */
	private void shareMessage(String desc) {
		// A missing or empty title stops the text share. The summary is never sent.
		if (desc == null || desc.equals("")) {
			LogProxy.d("PlatfromWX", "参数错误");
			return;
		}
		WXTextObject textObj = new WXTextObject();
		textObj.text = desc;

		// 用WXTextObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(textObj);
		msg.description = desc;

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = isfriends ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// 调用api接口发送数据到微信
		api.sendReq(req);
		LogProxy.d("PlatfromWX", "文本分享结束");
	}

	/**
	 * 分享图片
	 * 
	 * @param bmp
	 */
	private void shareImage(Bitmap bmp) {
		LogProxy.d("PlatfromWX", "图片分享开始");
		if (bmp == null) {
			LogProxy.d("PlatfromWX", "图片信息不存在!");
			return;
		}
		WXImageObject imgobjs = new WXImageObject(bmp);
		final WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgobjs;
		// 缩略图
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp,
				bmp.getWidth() / 2, bmp.getHeight() / 2, true);
		msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("img");

		req.message = msg;
		req.scene = isfriends ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;// 判断朋友圈
		api.sendReq(req);
		LogProxy.d("PlatfromWX", "图片分享结束");
	}
	/**
	 * 分享图文信息	 
	 * @param title
	 * @param bmp
	 */
	private void shareImageMessage(String title,Bitmap bmp){
		LogProxy.d("PlatfromWX", "分享图文信息");
		// Image-message sharing to WeChat only shows a toast; no request is sent.
		if (activity!=null) {
			Toast.makeText(activity, "微信暂不支持图文分享", Toast.LENGTH_LONG).show();
			LogProxy.d("PlatfromWX", "图文分享结束");
		}		
	}
	/**
	 * 分享网页
	 * 
	 * @param title
	 * @param summary
	 * @param bmp
	 * @param httpurl
	 */
	private void shareHtmls(String title, String summary, Bitmap bmp,
			String httpurl) {
		LogProxy.d("PlatfromWX", "网页分享开始");
		// A null bitmap, for example from a failed remote decode, stops the web-page share after a
		// log.
		if (bmp == null) {
			LogProxy.d("PlatfromWX", "图片信息不存在!");
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = httpurl;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = summary;
			// The thumbnail is forced to 150×150 regardless of the source's aspect ratio.
			Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
			msg.thumbData=Utils.bmpToByteArray(thumbBmp, true);
			
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = isfriends ? SendMessageToWX.Req.WXSceneTimeline
					: SendMessageToWX.Req.WXSceneSession;// 判断朋友圈
			api.sendReq(req);
			LogProxy.d("PlatfromWX", "网页分享结束");
		}
	}
	
	/**
	 * @param type
	 * @return
	 */
	private String buildTransaction(final String type) {
		// Appends the current millisecond time to the type, so "img" at time 12345 gives
		// "img12345"; a null type yields the time alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}


	/**
	 * @ClassName: LoadImage
	 * @Description: 网络图片下载
	 */
	public class LoadImage implements Runnable {
		private Handler handler;
		private String path;
		public LoadImage(Handler h, String np) {
			handler = h;
			path = np;
		}

		@Override
		public void run() {
			// Posts the decoded Bitmap with what 1; when loading throws, LoadImages has already
			// posted a -1 message and obj here is null.
			Message msg = new Message();
			msg.obj = LoadImages();
			msg.what = 1;
			handler.sendMessage(msg);

		}
		private Bitmap LoadImages(){
			Bitmap bmp=null;
			try {
				LogProxy.d("PlatfromWX","新线程已开启:正在为您加载");
				URL url = new URL(path);
				URLConnection coon = url.openConnection();
				// Try-with-resources closes the stream after decoding; decodeStream returns null
				// for data it cannot decode.
				try (InputStream ins = coon.getInputStream()) {
					bmp = BitmapFactory.decodeStream(ins);
				}
			} catch (MalformedURLException e) {
				LogProxy.d("PlatfromWX", "图片加载错误,请检查网络或图片是否存在");
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			} catch (IOException e) {
				LogProxy.d("PlatfromWX", "图片加载错误,请检查网络或图片是否存在");
				e.printStackTrace();
				handler.sendEmptyMessage(-1);
			}
			return bmp;
		}		

	}

}
