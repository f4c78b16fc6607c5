package com.zaltador.share.callback;

/**分享回调事件
 * @ClassName: IShareCallBack
 * @Description: 分享回调事件
 */
public interface IShareCallBack {
	/**回调事件
	 * @param msg
	 */
	public void onComplete(String msg);
	/**
	 * Gets the platform error text; the QQ listener passes UiError.errorMessage here.
	 */
	public void onError(String msg);
	public void onCancel();
}
