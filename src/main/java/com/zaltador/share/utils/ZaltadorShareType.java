package com.zaltador.share.utils;

/**
 * 
 * 
 * @ClassName: ZaltadorShareType
 * @Description:次枚举数据用于判断分享文本类型
 * 
 */
public enum ZaltadorShareType {
	/**
	 * @Description:分享纯文本信息
	 */
	share_message,

	/**
	 * @Description:分享纯图片
	 */
	share_images,

	/**
	 * @Description:分享图文信息
	 */
	share_images_message,

	/**
	 * @Description:分享网页
	 */
	share_html;

}
