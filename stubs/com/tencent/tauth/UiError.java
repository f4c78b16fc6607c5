/*
 * Only the message is kept.
 */
package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK's error.
 */
public class UiError {
	public String errorMessage;

	public UiError(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
