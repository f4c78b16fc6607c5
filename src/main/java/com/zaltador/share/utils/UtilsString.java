/*
 * Groups the share library's constant strings and numbers into nested holder classes. These cover
 * a log-tag prefix, icon drawable names with their labels, log tags, resource names looked up at
 * runtime, log and user messages, dialog values and map keys. LogProxy.d prefixes every tag with
 * ZaltadorLog.LogData, and the shown callers pass className values as tags. ZaltadorDialog and
 * ZaltadorImageView turn the layout and ZaltadorIconName strings into resource ids through Utils.
 * The nested classes are inner classes, but every field is a compile-time constant, so callers
 * read them as UtilsString.msg.x without creating an instance.
 */
package com.zaltador.share.utils;

/**
 * 
 * 
 * @ClassName: UtilsString
 * @Description:常量字符串集合
 * 
 */
public class UtilsString {
	/**
	 * LogProxy.d builds each tag as LogData + " -> " + TAG, so this value begins every tag the
	 * library logs. ZaltadorImageView also passes LogData itself as the tag, which yields LogData
	 * + " -> " + LogData.
	 */
	public class ZaltadorLog {
		public final static String LogData = "蛋炒饭";
	}

	/**
	 * The last four values serve as drawable resource names and as the image tag that ZaltadorDialog
	 * reports on click. The name_ values are the labels ZaltadorDialog pairs with them, so renaming
	 * either side breaks the match.
	 */
	public class ZaltadorIconName {
		public final static String name_qq = "QQ";
		public final static String name_qqf = "空间";
		public final static String name_wx = "微信";
		public final static String name_wxf = "朋友圈";
		/**
		 * ZaltadorDialog also passes each of these four strings to Utils.isApkInstall. The result
		 * decides whether the tile becomes clickable or is greyed out.
		 */
		public final static String qq = "zaltador_share_icon_qq";
		public final static String qq_zone = "zaltador_share_icon_qzone";
		public final static String weixin = "zaltador_share_icon_wecat";
		public final static String weixin_friends = "zaltador_share_icon_wecatfriend";

	}

	/**
	 * In the shown callers these values are only the TAG argument of LogProxy.d, so changing one
	 * changes only which tag a log line carries.
	 */
	public class className {
		public final static String class_WXPlatFromCallbackActivity = "WXPlatFromCallbackActivity";
		public final static String class_ZaltadorShare = "ZaltadorShare";
		public final static String class_Utils = "Utils";
		public final static String class_PlatfromWX = "PlatfromWX";
		public final static String class_PlatfromQQ = "PlatfromQQ";
		public final static String class_ShareInfo = "ShareInfo";
		public final static String class_ZaltadorDialog = "ZaltadorDialog";
		public final static String class_ZaltadorImageView = "ZaltadorImageView";

	}

	/**
	 * Each value is a resource name resolved by string at runtime, not an R constant. A renamed
	 * layout, style or view id therefore compiles cleanly and fails only when the lookup runs.
	 * dialog_style goes to Utils.getStyleId, dialog_layout and dialog_item go to
	 * Utils.getLayoutId, and the two item ids go to Utils.getViewId.
	 */
	public class layout {
		public final static String dialog_layout = "zaltador_dialog_layout_name";
		public final static String dialog_style = "dialogstyle";
		public final static String dialog_layout_id = "dialog_gridlay";
		public final static String viewpager_layout = "zaltador_viewpager_layout_name";
		public final static String dialog_item = "zaltador_dialog_item_layout";
		public final static String dialog_item_image_id = "zaltador_dialog_item_imageview";
		public final static String dialog_item_text_id = "zaltador_dialog_item_textview";

	}

	/**
	 * Several messages are logged with a value appended. For example, wx_callback_errcode +
	 * info.errCode logs this text followed by -2 when WeChat reports a cancel.
	 */
	public class msg {

		public final static String page_wx_create = "微信回调页面创建";
		public final static String wx_callback_errcode = "微信回调错误码:";
		public final static String wx_callback_error = "微信回调事件不存在";
		public final static String wx_callback_start = "微信回调触发";
		public final static String qq_callback_errorcode = "QQ分享错误错误码:";
		public final static String qq_callback_error = "QQ回调事件不存在";
		public final static String wx_register_callback_error = "微信平台还未注册或者初始化失败,注册回调事件失败.";
		public final static String register_qq_success = "QQ注册成功";
		public final static String init_qq = "QQ初始化开始";
		public final static String qq_appid = "QQ APPID:";
		public final static String qq_isInstall = "QQ是否安装:";
		public final static String register_callback = "注册回调事件";
		public final static String register_callback_error = "回调事件注册失败";
		public final static String register_callback_success = "回调时间注册成功";
		public final static String msg_qq_object_message = "QQ分享平台已存在,即将销毁创建新的QQ分享平台对象.";
		public final static String init_qq_success = "QQ初始化成功";
		public final static String register_qq_error = "QQ注册失败";
		public final static String register_qq = "注册QQ平台";
		public final static String register_wx_error = "微信注册失败";
		public final static String wx_appid = "微信APPID:";
		public final static String wx_isInstall = "微信是否安装:";
		public final static String init_wx = "微信初始化开始";
		public final static String register_wx = "注册微信平台";
		public final static String msg_wx_object_message = "微信分享对象已存在,即将销毁创建新的微信分享平台对象.";
		public final static String init_wx_success = "微信初始化成功";
		public final static String get_share_object_success = "获取分享接口实例化成功";
		public final static String register_wx_success = "微信注册成功";
		public final static String params_error = "参数错误";
		public final static String init_success = "初始化成功";
		public final static String platfrom_wx_share_error = "微信暂不支持图文分享";
		public final static String msg_qzone_share_error = "QQ空间分享不支持本地图片";
		public final static String msg_gc_start = "开始调用gc";
		public final static String msg_gc_end = "调用gc结束";
		public final static String init_failed = "初始化失败";
		public final static String msg_appid_error = "APPID非法.";
		public final static String activity_error = "activity 为空,创建接口失败";
		public final static String str_http = "http";
		public final static String str_https = "https";
		public final static String flag = "当前flag值:";
		public final static String share_info_platfrom_isfriends = "分享信息注入平台,是否为朋友圈:";
		public final static String share_error = "分享错误";
		public final static String share_cancel = "分享取消";
		public final static String share_success = "分享成功";
		public final static String share_msg = "纯文本分享";
		public final static String share_end_msg = "文本分享结束";
		public final static String share_msg_imgs = "分享图文信息";
		public final static String share_end_img_msg = "图文分享结束";
		public final static String share_imgs = "分享图片";
		public final static String msg_isInstall = "检测分享应用是否安装.";
		public final static String images_url_error = "图片不存在:";
		public final static String images_bitmap_error = "图片信息不存在!";
		public final static String loading = "正在为小主您压缩图片,请稍后...";
		public final static String load_new_thread_msg = "新线程已开启:正在为您加载";
		public final static String load_new_thread_error = "图片加载错误,请检查网络或图片是否存在";
		public final static String share_start_img_msg = "图文分享开始";
		public final static String share_start_html = "网页分享开始";
		public final static String share_htmls = "网页分享";
		public final static String share_end_html = "网页分享结束";
		public final static String share_start_msg = "文本分享开始";
		public final static String share_start_img = "图片分享开始";
		public final static String share_end_img = "图片分享结束";
		public final static String msg_dialog_style = "dialog样式:";
		public final static String msg_shareicon_dx = "分享按钮间隔:";
		public final static String msg_stage_width = "舞台分辨率宽度:";
	}

	/**
	 * The two package-name fields hold Android application package names, one for each sharing
	 * app. dialog_columncount is 4, which equals the number of icon drawables in ZaltadorIconName.
	 */
	public class dialogParams {
		public final static String qq_package_name = "com.tencent.mobileqq";
		public final static String wx_package_name = "com.tencent.mm";
		public final static int dialog_button_width = 80;
		public final static int dialog_button_height = 80;
		public final static int dialog_spacing_bottom = 10;
		public final static int dialog_spacing_top = 10;
		public final static int dialog_columncount = 4;
	}

	/**
	 * key_https holds "httpurl", not "https", so any lookup must use this constant rather than a
	 * string guessed from the field name.
	 */
	public class mapkey {
		public final static String key_title = "title";
		public final static String key_summary = "summary";
		public final static String key_imgurl = "imgurl";
		public final static String key_https = "httpurl";
	}
}
