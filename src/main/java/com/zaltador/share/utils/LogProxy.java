package com.zaltador.share.utils;

import android.util.Log;

/**
 * 
 * 
 * @ClassName: LogProxy
 * @Description:用于自行控制日志显示
 * 
 */
public class LogProxy {
	private static boolean isDebug = false; // 调试模式开关

	/**
	 * 
	 * 
	 * @Description:设置日志是否显示
	 * @param isLog
	 */
	public static void setDebug(boolean isLog) {
		LogProxy.isDebug = isLog;
	}

	/**
	 * 
	 * 
	 * @Description:打印信息
	 * @param TAG
	 * @param message
	 */
	public static void d(String TAG, String message) {
		// isDebug starts false, so nothing is logged until setDebug(true) is called.
		if (isDebug) {
			// Each tag gets the shared prefix, so all library output can be filtered by one
			// string.
			TAG = UtilsString.ZaltadorLog.LogData + " -> " + TAG;
			Log.d(TAG, message);
		}

	}

}
