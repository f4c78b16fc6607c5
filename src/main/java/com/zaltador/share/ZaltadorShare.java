/*
 * Singleton that drives sharing. init stores the activity and result callback, then creates a
 * PlatfromWX and a PlatfromQQ for each non-empty app id and builds the icon list shown in the
 * dialog. share saves the four content fields into a map and opens a full-width dialog at the
 * bottom of the screen. Picking an icon sends that map to wx or qq, with a boolean choosing the
 * second variant of each platform. init must come before share, since share reads the activity and
 * icon list that init sets.
 */
package com.zaltador.share;

import android.app.Activity;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.zaltador.share.callback.IShareCallBack;
import com.zaltador.share.info.ShareInfo;
import com.zaltador.share.platfrom.PlatfromQQ;
import com.zaltador.share.platfrom.PlatfromWX;
import com.zaltador.share.utils.ZaltadorShareType;
import com.zaltador.share.utils.LogProxy;
import com.zaltador.share.utils.Utils;
import com.zaltador.share.utils.UtilsString;
import com.zaltador.share.view.ZaltadorDialog;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享管理类
 * */
public class ZaltadorShare {

	/**
	 * Created on the first getdefault call and kept for the life of the process.
	 */
	private static ZaltadorShare zaltador;
	private Activity activity;
	private PlatfromWX wx;
	private PlatfromQQ qq;
	/**
	 * Cleared and refilled on each share call and read later by the dialog listener, so a new
	 * share overwrites content still waiting in an open dialog.
	 */
	private Map<String, String> shareInfo=new HashMap<String, String>();
	private ZaltadorShareType shareType;
	private ArrayList<String> dialogIconList;
	/**
	 * Read only in registerPlatfrom, so a change takes effect at the next init.
	 */
	private boolean _isOpenQQ = true;
	
	public IShareCallBack callback;
	/**
	 * 单例模式
	 * */
	public static ZaltadorShare getdefault() {
		if (zaltador == null) {
			zaltador = new ZaltadorShare();
		}
		return zaltador;
	}

	private ZaltadorShare() {
		LogProxy.d("ZaltadorShare", "获取分享接口实例化成功");
	}


	/**
	 * @param activity 界面上下文
	 * @param dialog dialog显示哪些平台
	 * @param callback 分享结果回调函数
	 * 
	 * */
	public void init(Activity activity,ShareInfo dialog,IShareCallBack callback) {
		LogProxy.d("ZaltadorShare", "开始调用gc");
		System.gc();
		LogProxy.d("ZaltadorShare", "调用gc结束");
		this.activity=activity;
		this.callback=callback;
		LogProxy.setDebug(true);
		// With null ShareInfo the activity and callback are still stored, but no platform is
		// registered and dialogIconList keeps its old value.
		if (dialog == null) {
			Toast.makeText(activity, "初始化失败", Toast.LENGTH_SHORT).show();
		} else {
			LogProxy.d("ZaltadorShare", "初始化成功");
			registerPlatfrom(dialog);
		}
	}

	/**
	 * 向微信和QQ注册本应用,并确定dialog显示哪些平台
	 * */
	private void registerPlatfrom(ShareInfo dialog) {
		LogProxy.d("ZaltadorShare", "微信APPID:"+dialog.getWxAppid()+"QQ APPID:"+dialog.getQqAppid());
		// An empty app id skips the platform; a null one throws here. Any existing instance is
		// replaced by a new one.
		if (!dialog.getWxAppid().equals("")) {
			if (wx != null) {
				LogProxy.d("ZaltadorShare", "微信分享对象已存在,即将销毁创建新的微信分享平台对象.");
				wx = null;
				System.gc();
			}
			wx = new PlatfromWX(activity, callback);
			wx.register(dialog.getWxAppid());
			LogProxy.d("ZaltadorShare", "微信初始化开始");
		}

		// QQ is registered only if its id is non-empty and QQ sharing is on.
		if (!dialog.getQqAppid().equals("")&&_isOpenQQ) {
			if (qq != null) {
				LogProxy.d("ZaltadorShare", "QQ分享平台已存在,即将销毁创建新的QQ分享平台对象.");
				qq = null;
				System.gc();
			}
			qq = new PlatfromQQ(activity, callback);
			qq.register(dialog.getQqAppid());
			LogProxy.d("ZaltadorShare", "QQ初始化开始");
		}

		dialogIconList = Utils.shareFlag(dialog.getFlag());
		// Removes qq and qq_zone icons when QQ is off. The i-- keeps the loop from skipping the
		// element that shifts into slot i: with [qq, qq_zone, weixin], removing index 0 moves
		// qq_zone to 0, i returns to 0, and qq_zone is removed too, leaving [weixin].
		for(int i=0;i<dialogIconList.size();i++){
			if(dialogIconList.get(i).equals(UtilsString.ZaltadorIconName.qq)||
					dialogIconList.get(i).equals(UtilsString.ZaltadorIconName.qq_zone)){
				if(!_isOpenQQ){
					dialogIconList.remove(i);
					i--;
				}
			}
		}
	}

	/**
	 * @param intent 获取接口Activity传递的intent
	 * @param event 微信事件分发
	 * */
	public void registerCallbackListener(Intent intent,IWXAPIEventHandler event)
	{
		// Callbacks can only be wired after registerPlatfrom has created wx.
		if(wx==null)
		{
			LogProxy.d("ZaltadorShare", "微信平台还未注册或者初始化失败,注册回调事件失败.");
		}
		else
		{
			wx.registerCallBackListener(intent, event);
		}
	}

	/**
	 * @param title 分享标题
	 * @param summary 分享内容
	 * @param httpurl 分享链接
	 * @param imgurl 分享图片的路径
	 * @param shareType 分享类型
	 * */
	public void share(String title, String summary, String httpurl, String imgurl,
			ZaltadorShareType shareType) {
		LogProxy.d("ZaltadorShare", "title:"+title+"\n summary:"+summary+"\n httpurl:"+httpurl+"\n imgurl:"+imgurl+"\n 分享类型:"+shareType);
		this.shareType=shareType;
		shareInfo.clear();
		shareInfo.put(UtilsString.mapkey.key_title, Utils.isEmpty(title));
		shareInfo.put(UtilsString.mapkey.key_summary, Utils.isEmpty(summary));
		shareInfo.put(UtilsString.mapkey.key_https, Utils.isEmpty(httpurl));
		shareInfo.put(UtilsString.mapkey.key_imgurl, Utils.isEmpty(imgurl));
		showDialog();
	}

	private void showDialog() {
        final ZaltadorDialog dialog = new ZaltadorDialog(activity,dialogIconList,new ZaltadorDialog.ZaltadorDialogListener() {

			@Override
			public void back(String platfromName) {
				// weixin and qq send false, weixin_friends and qq_zone send true. wx or qq is only
				// non-null if registerPlatfrom created it for a non-empty app id. Any other name
				// reports share_error to the callback.
				if (platfromName.equals(UtilsString.ZaltadorIconName.weixin)) {
					wx.setShareData(shareInfo, shareType, false);
				} else if (platfromName.equals(UtilsString.ZaltadorIconName.weixin_friends)) {
					wx.setShareData(shareInfo, shareType, true);
				}else if(platfromName.equals(UtilsString.ZaltadorIconName.qq)){
					qq.setShareData(shareInfo, shareType, false);
				}else if(platfromName.equals(UtilsString.ZaltadorIconName.qq_zone)){
					qq.setShareData(shareInfo, shareType, true);
				}else {
					LogProxy.d("ZaltadorShare", "分享错误");
					callback.onError(UtilsString.msg.share_error);
				}
			}
		});
        dialog.show();
        
        // Window attributes are changed after show(): the width is set to the display width and
        // the dialog is pinned to the bottom.
        WindowManager windowManager =activity.getWindowManager();
        Display display =windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        lp.gravity=Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
	}
	
	/**
	 * 是否开启qq分享
	 */
	public void isOpenQQPlatfrom(boolean value){
		// Only affects platform registration and icon filtering done by a later init.
		_isOpenQQ = value;
	}
}
