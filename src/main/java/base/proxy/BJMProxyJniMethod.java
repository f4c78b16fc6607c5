/*
 * Declares the bridge of static native methods, whose bodies live in native code and are reached
 * through JNI. The void methods report SDK events such as init, login, logout, payment, sharing,
 * push token, binding and exit into the native side. The String getters ask the native side for
 * the current role and server details.
 */
package base.proxy;

public class BJMProxyJniMethod {
	public native static void nativeOnInitFinish();
	public native static void nativeOnLoginFinish();
	public native static void nativeOnLoginFail();
	public native static void nativeOnUserLogout();
	public native static void nativeOnCashFinish();
	public native static void nativePayOrderCallBack();
	public native static void nativeSetXGPushToken(final String token);
	public native static void nativeOnBindAction(final String actionName);
	public native static void nativeOnUnBindAll();
	public native static void nativeSetPlugins(final String jsonStr);
	public native static void nativeShareResult();
	public native static String nativeGetRoleName();
    public native static String nativeGetRoleBalance();
    public native static String nativeGetRoleLevel();
    public native static String nativeGetRoleParty();
    public native static String nativeGetRoleID();
    public native static String nativeGetRoleVIP();
    public native static String nativeGetServerID();
    public native static String nativeGetServerName();
    public native static String nativeGetTotalPay();
    public native static void nativeOnExitGame();
    public native static void nativeOnExitAdConfirm();
    /**
     * Hands one publish result to native code as an id, two float amounts, an integer result code
     * and an error message.
     */
    public native static void nativePublishWishCallback(final String wishID,final float btcAmount,final float hcAmount,final int result,final String errMsg);
    public native static void nativeSetUseSDK(final int isUseSDK);
    public native static void nativeSetOperator(final String operator);
    public native static void nativeSetPortAndWord(final String channelPort,final String channelWord);
}
