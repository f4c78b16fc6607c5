/*
 * Only the transaction field.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's request base class (the WeChat app can't run here).
 */
public abstract class BaseReq {
	public String transaction;
}
