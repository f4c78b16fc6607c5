/*
 * The constructor stores the bitmap reference.
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/**
 * Stand-in for the WeChat SDK's image object: it keeps the bitmap.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {
	public Bitmap bitmap;

	public WXImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
