/*
 * Forwards share requests from native code to the ZaltadorShare SDK and reports completed shares
 * back through BJMProxyJniMethod. RegisterPlatfrom stores the QQ and WeChat app ids, and ShareInfo
 * stores the content in static fields. ShareInfo then initialises the SDK with a callback and
 * posts message 1 to a main-thread handler, which picks the share type and calls the SDK. The
 * static instance, api and handler must already exist, so getBJMShareSdkSocialsdk has to run
 * before ShareInfo.
 */
package sdk.proxy.android_bjmshare;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import base.proxy.BJMProxyJniMethod;
import base.proxy.mediator.BJMProxyMediator;

import com.zaltador.share.ZaltadorShare;
import com.zaltador.share.callback.IShareCallBack;
import com.zaltador.share.info.ShareInfo;
import com.zaltador.share.utils.ZaltadorShareType;

public class BJMProxyShareMediator extends BJMProxyMediator{

	private static BJMProxyShareMediator instance;
	private static ZaltadorShare api;
	private static String qqappid;
	private static String wxappid;
	private static Handler handler;
	private static Object block = new Object();
    private static String wxFlag;
    
	private static String title;
	private static String summary;
	private static String imgurl;//图片存储URL
	private static String htmlurl;
	
	
	public BJMProxyShareMediator(){
		if(api == null){
			api = ZaltadorShare.getdefault();
		}
		Log.i("BJMEngine","share 1");
		InitHandler();
	}
	
	@Override
	public void InitHandler(){
		Log.i("BJMEngine","share 2");
		if(handler == null){
			Log.i("BJMEngine","share 3");
			// The handler is bound to the activity's main looper, so share() runs on the UI thread
			// even when ShareInfo is called from another thread.
			handler = new Handler(sCurActivity.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					switch(msg.what) {
						case 1:
							Log.i("BJMEngine","share 4");
			             	share();
	                    break;
						default: 
							break;
					}
				}
			};
			
			// Wakes any thread waiting on block once the handler exists.
			synchronized (block) {
				block.notify();
			}
		}

	}
	
	/**
	 * Lazily creates the single instance, and its constructor sets api and handler.
	 */
	public static Object getBJMShareSdkSocialsdk(){
		if(instance == null){
			instance = new BJMProxyShareMediator();
		}
		Log.i("BJMEngine","share 8");
		return instance;
	}
	
	public static void RegisterPlatfrom(final String qqAppid,final String wechatAppid)
	{
		Log.i("BJMEngine","share 7");
		Log.i("BJMEngine>>>>>register", "Bjmproxycontext>>>>>>>>"+sCurActivity+">>>>>>>wechatAppid"+wechatAppid+">>>>>>>qqAppid"+qqAppid);
		qqappid = qqAppid;
		wxappid = wechatAppid;
	}
	
	public static void ShareInfo(String stitle,String ssummary,String simgurl,String shtmlurl ,String wxflag)
	{
		  Log.i("BJMProxyshareMediator shareInfo function", title+">>>>>>"+summary+">>>>>>>"+imgurl+">>>>>>"+htmlurl+">>>>>>"+wxFlag);
		  Log.i("BJMEngine","share 6");
		  title = stitle;
		  summary = ssummary;
		  imgurl = simgurl;
		  htmlurl = shtmlurl;
		  wxFlag = wxflag;
		  // Uses whatever app ids RegisterPlatfrom stored earlier. A wxflag that is not an integer
		  // makes parseInt throw NumberFormatException before the SDK is touched.
		  ShareInfo shareinfo = new ShareInfo(wxappid, qqappid);
		  shareinfo.setFlag(Integer.parseInt(wxFlag));
		  api.init(sCurActivity, shareinfo, callback);
		  // The share itself is deferred to the handler, so it uses the fields set just above.
		  handler.sendEmptyMessage(1);
	}
	
	private void share(){
		 Log.i("BJMProxyshareMediator share function", title+">>>>>>"+summary+">>>>>>>"+imgurl+">>>>>>"+htmlurl+">>>>>>"+wxFlag);
		 Log.i("BJMEngine","share 5");
         // Picks the first matching type. For example, with htmlurl "", title "Hello!" (6 chars)
         // and imgurl "a/b.png" (7 chars), the html test fails and share_images_message is used.
         if(htmlurl.length()>6){
             api.share(title, summary, htmlurl, imgurl, ZaltadorShareType.share_html);
         }else if(title.length() > 5 && imgurl.length() > 5){
        	 api.share(title, summary, htmlurl, imgurl, ZaltadorShareType.share_images_message);
         }else if(imgurl.length() > 5){
        	 api.share(title, summary, htmlurl, imgurl, ZaltadorShareType.share_images);
         }else{
        	 api.share(title, summary, htmlurl, imgurl, ZaltadorShareType.share_message);
         }
	}
	
	/**
	 * Only onComplete calls into native code. Errors and cancellations are only logged.
	 */
	private static IShareCallBack callback = new IShareCallBack() {
		
		public void onError(String msg) {
			Log.i("分享结果","分享错误!");
		}
		
		public void onComplete(String msg) {
			Log.i("分享结果","分享完成");
            BJMProxyJniMethod.nativeShareResult();
		}
		
		public void onCancel() {
			Log.i("分享结果","分享取消");
		}
	};

}
