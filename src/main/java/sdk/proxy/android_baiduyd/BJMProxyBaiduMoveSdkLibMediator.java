/*
 * Bridges native game calls to BDGameSDK by turning them into messages on a Handler bound to the
 * main looper. Static Send* methods store their arguments in static fields and post a message
 * code. handleMessage dispatches each code to Init, Login, Logout, PayForProduct or GameLoginFail,
 * which call BDGameSDK and report back to native code by queueing calls on sGLView's thread. The
 * constructor must run first, because it creates the handler from sCurActivity;
 * SendInitMessageToHandler waits on block until that has happened. Login state lives in
 * isLoginFlag and token, which are shared by the login path, the account-switch and session
 * listeners, and logoutDeal.
 */
package sdk.proxy.android_baiduyd;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import base.proxy.BJMProxyJniMethod;
import base.proxy.mediator.BJMProxyMediator;
import base.proxy.utils.BJMProxyUtils;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;

import java.lang.reflect.Field;

public class BJMProxyBaiduMoveSdkLibMediator extends BJMProxyMediator{
	
	private static final String TAG = "BJMProxy";
	private static final int INIT = 1; // 初始化
	private static final int LOGIN = 2; // 登录
	private static final int SWITCH_ACCOUNT = 3; // 切换账号
	private static final int LOGOUT = 4; // 注销
	private static final int PAY_FOR_PRODUCT = 5; // 购买道具
	/**
	 * Handled by retrying Login.
	 */
	private static final int GAME_LOGIN_FAIL = 6;
	
	
	/**
	 * Set to true as soon as Login starts, before the SDK answers. Cleared on login failure,
	 * logout, session loss or an account switch.
	 */
	static boolean isLoginFlag = false;
	/**
	 * Cached access token. While it is non-empty, Login skips the SDK login screen and reports
	 * success right away.
	 */
	static String token = "";
	private static String m_strAppKey = "";
	private static int m_nAppId = 0;
	private static int m_nOrientation = 1;
	private static String m_strProductName = "";
	private static String m_strServerID = "";
	private static String m_strUserID = "";
	private static int m_nMoney = 0;
	private static String m_strOrderSerial = "";
	/**
	 * Monitor that SendInitMessageToHandler waits on until InitHandler has created the handler and
	 * called notify.
	 */
	private static Object block = new Object();
	
	private static BDGameSDKSetting   mBDGameSDKSetting;
	private static ActivityAdPage mActivityAdPage;
	private static ActivityAnalytics mActivityAnalytics;
	private static String mAppVersion = "";
	/**
	 * Created once, on sCurActivity's main looper, so every handled message runs on the main
	 * thread.
	 */
	private static Handler sBaiduMoveSdkHandler; 
	private static BJMProxyBaiduMoveSdkLibMediator mMediator; 
	
	public BJMProxyBaiduMoveSdkLibMediator()
	{
		// Kept statically so the static Send* methods can attach this instance to their messages.
		mMediator = this;
		setInstance(this);
		InitHandler();
	}
	public static void SendInitMessageToHandler(String appKey,String appId,int nOrientation){
		Log.i("BJMEngine", "send init");
		synchronized(block){
			// The loop re-checks after each wakeup, so a spurious wakeup or an interrupt (which is
			// only printed) keeps waiting until the handler exists.
			while(sBaiduMoveSdkHandler == null){
				try {
					block.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		
		Message msg = new Message();
		msg.what = INIT;
		msg.obj = mMediator;
		// Arguments travel through static fields rather than the message, so Init reads whatever
		// the latest call stored. Init uses only m_nOrientation; the app ID and key come from the
		// setting configured by the application class.
		m_strAppKey = appKey;
		// A non-numeric appId throws NumberFormatException here, before any message is sent.
		m_nAppId = Integer.valueOf(appId);
		m_nOrientation = nOrientation;
		sBaiduMoveSdkHandler.sendMessage(msg);
		
	}
	
	public static void SendLoginMessageToHandler(){
		// Unlike init, these senders do not wait, so the handler must already exist.
		sBaiduMoveSdkHandler.obtainMessage(LOGIN, mMediator).sendToTarget();
	}
	
	public static void SendLogoutMessageToHandler(){
		sBaiduMoveSdkHandler.obtainMessage(LOGOUT, mMediator).sendToTarget();
	}
	
	public static void SendSwitchAccountMessageToHandler(){
		sBaiduMoveSdkHandler.obtainMessage(SWITCH_ACCOUNT, mMediator).sendToTarget();
	}
	public static void SendGameLoginFailMessageToHandler(){
		Log.i(TAG, "sendGameLoginFail start");
		sBaiduMoveSdkHandler.obtainMessage(GAME_LOGIN_FAIL, mMediator).sendToTarget();
	}


	public static void SendPayForProductMessageToHandler(String productName, String ServerID,
			int money, String orderSerial){
		Message msg = new Message();
		msg.what = PAY_FOR_PRODUCT;
		msg.obj = mMediator;
		// If a second payment call stores its values before the first message is handled, both
		// messages build the order from the second call's values.
		m_strProductName = productName;
		m_strServerID = ServerID;
		m_nMoney = money;
		m_strOrderSerial = orderSerial;
		sBaiduMoveSdkHandler.sendMessage(msg);
	}
	
	@Override
	public void InitHandler(){
		if(sBaiduMoveSdkHandler == null){
			// sCurActivity must be set before the constructor runs, because it supplies the
			// looper.
			sBaiduMoveSdkHandler = new Handler(sCurActivity.getMainLooper()) {
				@Override
				public void handleMessage(Message msg){
					switch(msg.what){
					case INIT:
						Init();
						break;
					case LOGIN:
						Login();
						break;
					case SWITCH_ACCOUNT:
						// Account switching is handled as a full logout.
						Logout();
						break;
					case LOGOUT:
						Logout();
						break;
					case PAY_FOR_PRODUCT:
						PayForProduct();
						break;
					case GAME_LOGIN_FAIL:
						GameLoginFail();
						break;
					default:
						break;
					}
				}
			};
			synchronized(block){
				block.notify();
			}
		}
	}
	
	private void GameLoginFail(){
		Log.i(TAG, "sendGameLoginFail start fail");
        	// If a token is still cached, this retry reports success again without showing the SDK
        	// login.
        	Login();

	}
	
	public void Init(){
		BJMProxyUtils.Log("BaiduMove init");
		try {
			// Throws and is caught (leaving mAppVersion unchanged) if the meta-data bundle is
			// missing; a missing key gives null.
			mAppVersion = sCurActivity.getPackageManager().getApplicationInfo(
					sCurActivity.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("BDMoveAppVersion");
		} catch (Exception e) {
			e.printStackTrace();
		}
		isLoginFlag = false;
		// Reuses the setting the application class already filled, so later orientation changes
		// act on that same object.
		if(mBDGameSDKSetting == null) 
			mBDGameSDKSetting = BJMProxyBaiduMoveApplication.mBDGameSDKSetting;
		
		if (m_nOrientation == 0)
			mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		else
			mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
		
		mActivityAdPage = new ActivityAdPage(sCurActivity, new ActivityAdPage.Listener() {
			@Override
			public void onClose() {
				
			}
		});
		
		mActivityAnalytics = new ActivityAnalytics(sCurActivity);
		
        setSuspendWindowChangeAccountListener();
        
        BJMProxyUtils.Log("BJMProxyBaiduMoveApplication.bdSdkInitFlag=" + BJMProxyBaiduMoveApplication.bdSdkInitFlag);
        
        // The thread does not wait on anything. It only builds a main-looper Handler and posts one
        // empty message, so getAnnouncementInfo runs on the main thread shortly after.
        Thread waitForInitSuccessThread = new Thread(new Runnable() {
			public void run() {
				BJMProxyUtils.Log("BaiduMove init end a");
				final Handler handler = new Handler(sCurActivity.getMainLooper())	 {
		            @Override
		            public void handleMessage(Message msg) {
		                super.handleMessage(msg);
		                BDGameSDK.getAnnouncementInfo(sCurActivity);
		            }
		        };
		        handler.sendEmptyMessage(0);
			}
		});
        
        waitForInitSuccessThread.start();
         
        // Native init-finished is signalled without waiting for the SDK's own init result.
        sGLView.queueEvent(new Runnable() {
			public void run() {
				BJMProxyJniMethod.nativeOnInitFinish();
			}
		});
        
	}
	// 设置切换账号 回调监听
	private static void setSuspendWindowChangeAccountListener() {
		BDGameSDK
				.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
					@Override
					public void onResponse(int resultCode, String resultDesc,final Void extraData) {
						switch (resultCode) {
						case -21:
						case -20:
							break;
						case 0:
							// On a successful switch, the new token is cached while native code is
							// told the user logged out. The next Login call therefore takes the
							// cached-token path and reports success at once.
							token = BDGameSDK.getLoginAccessToken();
							isLoginFlag = false;
							BDGameSDK.closeFloatView(sCurActivity);
							sGLView.queueEvent(new Runnable() {
								@Override
								public void run() {
									BJMProxyJniMethod.nativeOnUserLogout();
								}
							});
							break;
						default:
							Log.i(TAG , "result code = " + resultCode);
							// Every code other than 0, -20 and -21 ends the session through
							// logoutDeal, which also clears the token.
							logoutDeal();
							break;
						}

					}
				});
		// 设置session失效 回调监听
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc,final Void extraData) {
				switch (resultCode) {
				case 0:
					Log.i(TAG, "SESSION_INVALID");
					logoutDeal();
					break;

				default:
					break;
				}

			}
		});
	}
	private void Login(){
		Log.i(TAG, "login start");
		isLoginFlag = true;
		Log.i(TAG, "uid = " + BDGameSDK.getLoginUid());
		
		// A null or empty token falls through to the SDK login flow.
		if(token != null && token.length() > 0) {
			Log.d("DebugTag", "BDGameSDK.getLoginAccessToken is not null");
			BDGameSDK.showFloatView(sCurActivity);
			notifyLoginSuccess();
		}else{
			Log.d("DebugTag", "BDGameSDK.getLoginAccessToken is  null");
			// The orientation is applied again so the login screen matches the game's orientation.
			if (m_nOrientation == 0)
				mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
			else
				mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
			
			BDGameSDK.login(new IResponse<Void>() {

				@Override
				public void onResponse(int resultCode, String resultDesc,
						Void extraData) {
					String hint = "";
					switch (resultCode) {
					case 0: {
						hint = "";
						Log.i("BJMEngine", "SDK登录成功");
						Log.i(TAG, "access token received");
						token = BDGameSDK.getLoginAccessToken();
						BDGameSDK.showFloatView(sCurActivity);
						notifyLoginSuccess();
						break;
					}
					default:
						// On failure the token stays empty, so the next attempt opens the SDK
						// login again.
						isLoginFlag = false;
						break;
					}
					Log.i(TAG, hint + ", " + resultDesc);
				}
			});
		}
	}
	public static boolean IsLogin(){
		return isLoginFlag;
	}
	private void Logout(){
		Log.i("Logout", "BaiduMove SDK Logout");
		// Clearing the token first forces the next Login to go through BDGameSDK.login.
		token = "";
		BDGameSDK.logout();
		logoutDeal();
	}
	private void SwitchAccount(){
		Logout();
	}
	private void PayForProduct(){
	
        
		// The orientation is applied again so the payment screen matches the game's orientation.
		if (m_nOrientation == 0)
			mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
		else
			mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
		
	
		final PayOrderInfo payOrderInfo = buildOrderInfo();
        if (payOrderInfo != null) {
            BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
                @Override
                public void onResponse(int resultCode, String resultDesc,PayOrderInfo payOrderInfo) {
                    String resultStr = "";
                    switch (resultCode) {
                    case 0: // 支付成功
                        resultStr = "支付成功";
                        break;
                    case -31: // 支付失败
                        resultStr = "支付失败";
                        break;
                    case -30: // 支付取消
                        resultStr = "支付取消";
                        break;
                    case -32:
                        resultStr = "提交订单";
                        break;
                    }
                    // Only reports the result to the player; nothing is forwarded to native code.
                    Toast.makeText(sCurActivity, resultStr, Toast.LENGTH_SHORT).show();
                }
            });
        }
	}
	
    private PayOrderInfo buildOrderInfo() {
        // Money is treated as whole units and converted to cents; for example, m_nMoney = 6 gives
        // "600", which is parsed below as 600 cents.
        String productPrice = String.valueOf(m_nMoney * 100);
        int ratio = 10;
        
        String extInfo = m_strServerID;
		// The server ID and order serial are joined with a backtick; for example, "s1" and "A001"
		// give "s1`A001".
		extInfo += "`" + m_strOrderSerial;
       
        
		if (TextUtils.isEmpty(productPrice)) {
			productPrice = "0";
		}
        PayOrderInfo payOrderInfo = new PayOrderInfo();
        payOrderInfo.setCooperatorOrderSerial(m_strOrderSerial); // 订单流水号
        payOrderInfo.setProductName(m_strProductName);
        payOrderInfo.setTotalPriceCent(Long                        // 价格

                .parseLong(productPrice));
        payOrderInfo.setRatio(ratio);
        payOrderInfo.setExtInfo(extInfo);
       
        return payOrderInfo;
    }
	
	@Override
    public void onDestroy() {
		super.onDestroy();
		// The ad page and analytics are created only in Init and cleared here, so the later
		// callbacks guard against null.
		if (mActivityAdPage != null)
			mActivityAdPage.onDestroy();
		mActivityAdPage = null;
		mActivityAnalytics = null;
    }
	
	@Override
    public void onPause() {
        super.onPause();
        if (mActivityAdPage != null) 
        	mActivityAdPage.onPause();
        if (mActivityAnalytics != null) 
        	mActivityAnalytics.onPause();
        // BDGameSDK is notified even if Init never ran.
        BDGameSDK.onPause(sCurActivity);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (mActivityAdPage != null) 
        	mActivityAdPage.onResume();
        if (mActivityAnalytics != null) 
        	mActivityAnalytics.onResume();
        BDGameSDK.onResume(sCurActivity);
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	if (mActivityAdPage != null) {
    		// Reset the SDK's internal flag "b" through reflection before stopping the ad page
    		try {
				Class<?> adClass = Class.forName("com.baidu.gamesdk.ActivityAdPage");
				if (adClass != null) {
					Field isCreatedField = adClass.getDeclaredField("b");
					if (isCreatedField != null) {
						isCreatedField.setAccessible(true);
						isCreatedField.set(mActivityAdPage, false);
					}
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		 
    		// Any reflection failure is only printed, so onStop is still forwarded to the ad page.
    		mActivityAdPage.onStop();
        }
    }
    
    
    private void notifyLoginSuccess() {
    	sGLView.queueEvent(new Runnable() {
			@Override
			public void run() {
				Log.d("DebugTag", "app version=" + mAppVersion);
				// The version and token are handed to native code before it is told that login
				// finished, all on the GL thread.
				BJMProxyJniMethod.nativeSetPortAndWord(mAppVersion, token);
				BJMProxyJniMethod.nativeOnLoginFinish();
			}
		});
    }
    
	/**
	 * Shared by Logout and both SDK listeners. It resets login state, hides the float view, and
	 * tells native code the user logged out.
	 */
	static void logoutDeal()
	{
		isLoginFlag = false;
		token = "";
		BDGameSDK.closeFloatView(sCurActivity);
		sGLView.queueEvent(new Runnable() {
			@Override
			public void run() {
				BJMProxyJniMethod.nativeOnUserLogout();
			}
		});
	}
	
	@Override
	public void onExitGame(){
		// The game exits only from the SDK's exit callback; no other exit path is shown here.
		BDGameSDK.gameExit(sCurActivity, new OnGameExitListener() {
            @Override
            public void onGameExit() {
            	BJMProxyUtils.ExitGame(sCurActivity);
            }
        });
		
	}
}
