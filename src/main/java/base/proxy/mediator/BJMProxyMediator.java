/*
 * Abstract base for SDK adapters, together with static state shared by all adapters and set by the
 * host: application, current activity, context, GL view, frame layout, main-thread handler and an
 * extra bundle. Adapters are kept in sMediatorList and the latest one in sInstance, and
 * BJMProxyReceiver fans lifecycle calls out to them. Every lifecycle hook is empty by default.
 * onExitGame shows a confirm dialog unless isUseSdkExit is set. sCurActivity must be set before
 * setMainThreadHandler or onExitGame runs, since both read it.
 */
package base.proxy.mediator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import base.proxy.BJMProxyHandler;
import base.proxy.utils.BJMProxyUtils;

import java.util.ArrayList;

public abstract class BJMProxyMediator {
	//region 资源(R文件)相关
	public static final String BJM_GF_ID = "id";
	public static final String BJM_GF_STRING = "string";
	public static final String BJM_GF_DRAWABLE = "drawable";
	public static final String BJM_GF_LAYOUT = "layout";
	public static final String BJM_GF_STYLE = "style";
	public static final String BJM_SDK_XML = "sdk.xml";
	//endregion
	public static Application sApplication = null;
	public static Activity sCurActivity = null;
	public static Context sContext = null;
	public static GLViewWrapper sGLView = null;
	
	/**
	 * Registry of adapters; setInstance appends to it without duplicates and clearInstances
	 * empties it.
	 */
	public static ArrayList<BJMProxyMediator> sMediatorList = new ArrayList<BJMProxyMediator>();
	
	/**
	 * 控制sdk是否有自己的退出界面
	 * 
	 * */
	public static boolean isUseSdkExit = false;
	
	/**
	 * Wakes one thread blocked in waitForOtherThread on the same lock; the monitor must be held to
	 * call notify, hence the synchronized block.
	 */
	public static void notifyWaitThread(Object objLock){
		synchronized (objLock) {
			objLock.notify();
		}
	}
	
	/**
	 * Blocks until notifyWaitThread is called on the same lock. A notify sent before this wait
	 * begins is lost, so the waiter must be waiting first. An interrupt is printed and the method
	 * returns.
	 */
	public static void waitForOtherThread(Object objLock){
    	synchronized (objLock) {
    		try {
				objLock.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
    }
	
	public static void setCurActivity(Activity act){
    	sCurActivity = act;
    }
	
	public static void setContext(Context ctx){
		sContext = ctx;
	}
	
	public static void setApplication(Application app){
		sApplication = app;
	}
	
	public static void clearInstances(){
		sMediatorList.clear();
	}
	
	/**
	 * Always replaces sInstance, then scans the list by reference and skips null entries. Calling
	 * it twice with the same adapter leaves one list entry, because the second call returns at the
	 * match.
	 */
	public static void setInstance(BJMProxyMediator mediator){
		sInstance = mediator;
		
		int size = sMediatorList.size();
		BJMProxyUtils.Log("Mediator size = " + size);
		
		for (int i = 0; i < size; ++i) {
			BJMProxyMediator temp = sMediatorList.get(i);
			if (null == temp) {
				continue;
			}
			if (temp == sInstance) {
				return;
			}
		}
		
		sMediatorList.add(sInstance);
	}
	/**
	 * Also opens sdk.xml with sCurActivity, so setCurActivity has to run first.
	 */
	public static void setMainThreadHandler(BJMProxyHandler handler){
    	sMainThreadHandler = handler;
    	BJMProxyUtils.openSdkConfig(sCurActivity, BJM_SDK_XML);
    }
	public static void setFrameLayout(FrameLayout frm){
		sFrameLayout = frm;
	}
	protected static FrameLayout sFrameLayout = null;
    protected static Bundle expandBundle;
    protected static BJMProxyHandler sMainThreadHandler = null;
    public static BJMProxyMediator sInstance = null;
	
	/**
	 * 初始化回调事件
	 */
	abstract public void InitHandler();
	
	public static void setExpand(Bundle expand){
		expandBundle = expand;
	}
	
	public static void setGLView(GLViewWrapper view){
		sGLView = view;
	}
	
	/**
	 * Default hooks do nothing; subclasses override only the events they handle.
	 */
	public void attachBaseContext(Context base) {
	}
	
	public void onCreate() {
	}

	public void onInit() {
	}
	
	public void onStart(){
	}
	
	public void onRestart(){
	}

	public void onResume() {
	}

	public void onPause() {
	}
	
	public void onStop(){
		
	}
	
	public void onDestroy() {
	}
	public void onNewIntent(Intent intent) {
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
	
	/**
	 * Builds the dialog from string resources found by name. OK calls BJMProxyUtils.ExitGame and
	 * Cancel only closes the dialog.
	 */
	public void onExitGame(){
		if(!BJMProxyMediator.isUseSdkExit){
			Log.e("cocos2d-x", "onExitGame()");
			AlertDialog.Builder builder = new AlertDialog.Builder(sCurActivity);
			builder.setTitle(BJMProxyUtils.getResourceId(sCurActivity, "str_zaltador_sys_info", BJM_GF_STRING));
			builder.setMessage(BJMProxyUtils.getResourceId(sCurActivity, "str_zaltador_sys_tips", BJM_GF_STRING));
			builder.setPositiveButton(BJMProxyUtils.getResourceId(sCurActivity, "str_zaltador_ok", BJM_GF_STRING), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					BJMProxyUtils.ExitGame(sCurActivity);
				}
			}).create();
			builder.setNegativeButton(BJMProxyUtils.getResourceId(sCurActivity, "str_zaltador_cancel", BJM_GF_STRING), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				
				}
			}).create();
			builder.show();
		}
	}
	
	/**
	 * Anything that can queue a Runnable; the host stores one in sGLView.
	 */
	public interface GLViewWrapper {
		public void queueEvent(Runnable r);
	}
}
