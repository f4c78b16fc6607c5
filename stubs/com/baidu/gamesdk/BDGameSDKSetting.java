/*
 * Setters only store values; nothing checks them, so null or zero pass through.
 */
package com.baidu.gamesdk;

/**
 * Stand-in for the Baidu game SDK's settings: it keeps what the game sets.
 */
public class BDGameSDKSetting {
	public enum Orientation { LANDSCAPE, PORTRAIT }

	public enum Domain { RELEASE }

	private int appID;
	private String appKey;
	private Orientation orientation;

	public void setAppID(int appID) {
		this.appID = appID;
	}

	public int getAppID() {
		return appID;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
	}

	public Orientation getOrientation() {
		return orientation;
	}

	/** No server is reached here, so the domain changes nothing. */
	public void setDomain(Domain domain) {
	}
}
