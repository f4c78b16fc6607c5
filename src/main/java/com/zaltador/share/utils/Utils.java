/*
 * Helpers for the share library: turning a bit flag into the list of platform icon names, checking
 * whether the app behind an icon is installed, drawing the app icon into a bitmap and encoding it
 * as PNG bytes, and looking up resource ids by name. isEmpty is the null guard the other string
 * helpers go through before calling methods on a string. All methods are static and keep no state.
 */
package com.zaltador.share.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 
 * 
 * @ClassName: Utils
 * @Description:分享库的工具方法
 * 
 */
public class Utils {

	/**
	 * "" for null, else the string itself.
	 */
	public static String isEmpty(String str) {
		// Lets callers call string methods on the result without a null check, e.g.
		// isEmpty(null).length() is 0.
		return str == null ? "" : str;
	}

	/**
	 * True for a remote http or https address, false for a local path.
	 */
	public static boolean isHttpsUrl(String url) {
		// Lower-cased first, so a scheme written in capitals still counts; null turns into "" and
		// so gives false.
		String lower = isEmpty(url).toLowerCase();
		return lower.startsWith(UtilsString.msg.str_http + "://") || lower.startsWith(UtilsString.msg.str_https + "://");
	}

	/**
	 * One bit of the flag per platform, in the order of UtilsString.ZaltadorIconName: 1 QQ, 2 Qzone,
	 * 4 WeChat, 8 Moments.
	 */
	public static ArrayList<String> shareFlag(int flag) {
		LogProxy.d(UtilsString.className.class_Utils, UtilsString.msg.flag + flag);
		String[] icons = { UtilsString.ZaltadorIconName.qq, UtilsString.ZaltadorIconName.qq_zone,
				UtilsString.ZaltadorIconName.weixin, UtilsString.ZaltadorIconName.weixin_friends };
		ArrayList<String> list = new ArrayList<String>();
		for (int i = 0; i < icons.length; i++) {
			// Bit i picks icons[i]. Example: flag 5 (binary 0101) gives the QQ and WeChat icons,
			// 15 gives all four, 0 gives an empty list, and bits above the fourth are ignored.
			if ((flag & (1 << i)) != 0) {
				list.add(icons[i]);
			}
		}
		return list;
	}

	/**
	 * The app's icon drawn into a Bitmap.
	 */
	public static Bitmap geiIconBitMap(Activity activity) {
		Drawable icon = activity.getApplicationInfo().loadIcon(activity.getPackageManager());
		// Drawables without an intrinsic size report -1, and createBitmap throws for sizes below
		// 1, so the size falls back to 1 pixel per side.
		Bitmap bmp = Bitmap.createBitmap(Math.max(icon.getIntrinsicWidth(), 1), Math.max(icon.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// Stretches the icon over the whole bitmap so that nothing is left transparent around it.
		icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		icon.draw(canvas);
		return bmp;
	}

	/**
	 * The bitmap as PNG bytes; the bitmap is recycled when needRecycle is set.
	 */
	public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		// Recycling is safe to do here because the PNG bytes are already in the stream; the caller
		// must not draw with bmp after passing true.
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	public static int getStyleId(Context context, String name) {
		return getResourceId(context, name, "style");
	}

	public static int getLayoutId(Context context, String name) {
		return getResourceId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getResourceId(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getResourceId(context, name, "drawable");
	}

	/**
	 * getIdentifier returns 0 when the package has no resource with that name and type.
	 */
	private static int getResourceId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/**
	 * Whether the app behind the icon is installed: QQ for the QQ and Qzone icons, WeChat for the
	 * WeChat and Moments icons.
	 */
	public static boolean isApkInstall(Context context, String iconName) {
		LogProxy.d(UtilsString.className.class_Utils, UtilsString.msg.msg_isInstall + iconName);
		String packageName;
		// Any name other than the four icon names returns false without asking the package
		// manager.
		if (iconName.equals(UtilsString.ZaltadorIconName.qq) || iconName.equals(UtilsString.ZaltadorIconName.qq_zone)) {
			packageName = UtilsString.dialogParams.qq_package_name;
		} else if (iconName.equals(UtilsString.ZaltadorIconName.weixin) || iconName.equals(UtilsString.ZaltadorIconName.weixin_friends)) {
			packageName = UtilsString.dialogParams.wx_package_name;
		} else {
			return false;
		}
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, and that
			// exception is the not-installed answer.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
