/*
 * Shows a dialog with one icon-and-label tile per share name passed in, and reports the tapped
 * name through ZaltadorDialogListener. onCreate builds a ZaltadorImageView for each name and
 * appends it to a LinearLayout looked up by name. Each tile becomes clickable when
 * Utils.isApkInstall accepts its name; otherwise its icon is greyed out. The click handler passes
 * the tile's tag to the listener and then dismisses the dialog.
 */
package com.zaltador.share.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltador.share.utils.LogProxy;
import com.zaltador.share.utils.Utils;
import com.zaltador.share.utils.UtilsString;

import java.util.ArrayList;

/**
 * 
 * 
 * @ClassName: ZaltadorDialog
 * @Description:Bojoy弹出窗口
 * 
 */

public class ZaltadorDialog extends Dialog {

	private ArrayList<String> shareName;
	private Activity activity;
	private ZaltadorDialogListener lisener;
	private LinearLayout dialog_linearlayout;

	/**
	 * 构造方法
	 * 
	 * @param context
	 * @param arr
	 *            分享渠道
	 * @param listener
	 *            接口回调
	 */
	public ZaltadorDialog(Activity context, ArrayList<String> arr, ZaltadorDialogListener listener) {
		// The style id is resolved by name, and it is resolved again on the next line only so it
		// can be logged.
		super(context, Utils.getStyleId(context, UtilsString.layout.dialog_style));
		LogProxy.d(UtilsString.className.class_ZaltadorDialog, UtilsString.msg.msg_dialog_style + Utils.getStyleId(context, UtilsString.layout.dialog_style));
		activity = context;
		shareName = arr;
		lisener = listener;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must be called before setContentView, or Android rejects the
		// feature request.
		this.setContentView(Utils.getLayoutId(getContext(),UtilsString.layout.dialog_layout));
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		// This view id is a literal, not an entry in UtilsString.layout, so the dialog layout must
		// contain a view with exactly this name.
		dialog_linearlayout = (LinearLayout) this.findViewById(Utils.getViewId(getContext(),"dialog_linearlayout"));
		// A null or empty list still shows the dialog, but with an empty container.
		if (shareName != null && shareName.size() != 0) {
			for (int i = 0; i < shareName.size(); i++) {
				// A name that matches none of the four icon names still gets a tile, with an empty
				// label.
				String tvname = "";
				if (shareName.get(i).equals(UtilsString.ZaltadorIconName.qq)) {
					tvname = UtilsString.ZaltadorIconName.name_qq;
				} else if (shareName.get(i).equals(UtilsString.ZaltadorIconName.qq_zone)) {
					tvname = UtilsString.ZaltadorIconName.name_qqf;
				} else if (shareName.get(i).equals(UtilsString.ZaltadorIconName.weixin)) {
					tvname = UtilsString.ZaltadorIconName.name_wx;
				} else if (shareName.get(i).equals(UtilsString.ZaltadorIconName.weixin_friends)) {
					tvname = UtilsString.ZaltadorIconName.name_wxf;
				}
				ZaltadorImageView iv = new ZaltadorImageView(activity, shareName.get(i),tvname);
				View view = iv.getView();
				ImageView imageview = iv.getImageView();
				if (Utils.isApkInstall(getContext(),shareName.get(i))) {
					view.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The root is the LinearLayout from ZaltadorImageView. Child 0 must be
							// the ImageView tagged with the icon name, so reordering the item
							// layout changes what back() receives.
							LinearLayout lay = (LinearLayout) v;
							lisener.back((String) lay.getChildAt(0).getTag());
							ZaltadorDialog.this.dismiss();
						}
					});

				} else {
					// 未安装的分享应用图标显示为灰色
					ColorMatrix matrix = new ColorMatrix();
					// Saturation 0 renders the icon in greyscale. No click listener is attached,
					// so tapping this tile does nothing.
					matrix.setSaturation(0);
					ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
					imageview.setColorFilter(filter);
				}
				// iv.getView() returns the same root layout that received the click listener
				// above.
				dialog_linearlayout.addView(iv.getView());
			}
		}

	}

	/**
	 * 接口回调
	 */
	public interface ZaltadorDialogListener {
		/**
		 * name is the icon name stored as the ImageView tag, for example "zaltador_share_icon_qq".
		 */
		public void back(String name);
	}

}
