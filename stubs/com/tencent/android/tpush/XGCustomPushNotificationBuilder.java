/*
 * setIcon returns this for chaining.
 */
package com.tencent.android.tpush;

/**
 * Stand-in for the XG push SDK's notification builder: it keeps the icon.
 */
public class XGCustomPushNotificationBuilder {
	private int icon;

	public XGCustomPushNotificationBuilder setIcon(int icon) {
		this.icon = icon;
		return this;
	}

	public int getIcon() {
		return icon;
	}
}
