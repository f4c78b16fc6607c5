/*
 * Plain public fields.
 */
package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's answer: an error code (0 success) and its text.
 */
public class BaseResp {
	public int errCode;
	public String errStr;
}
