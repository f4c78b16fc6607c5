/*
 * Inflates one dialog tile from the item layout resource. It fills the tile's ImageView with the
 * drawable named imgname and its TextView with the label text, then tags the image with imgname.
 * ZaltadorDialog attaches the root through getView, greys the icon through getImageView, and reads
 * the tag when the tile is clicked.
 */
package com.zaltador.share.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltador.share.utils.LogProxy;
import com.zaltador.share.utils.Utils;
import com.zaltador.share.utils.UtilsString;

/**
 * 
 * 
 * @ClassName: ZaltadorImageView
 * @Description:包括图片,文字
 * 
 */
public class ZaltadorImageView {

	private LinearLayout lay;

	private TextView tv;

	private ImageView iv;

	private String layName;

	@SuppressLint("NewApi")
	public ZaltadorImageView(Activity activity, String imgname, String text) {

		layName = imgname;
		// Inflating with a null parent means layout parameters declared on the item's root are not
		// applied until the dialog adds the view.
		lay = (LinearLayout) activity.getLayoutInflater().inflate(Utils.getLayoutId(activity,UtilsString.layout.dialog_item), null);
		iv = (ImageView) lay.findViewById(Utils.getViewId(activity,UtilsString.layout.dialog_item_image_id));
		tv = (TextView) lay.findViewById(Utils.getViewId(activity,UtilsString.layout.dialog_item_text_id));
		// The drawable id comes from a by-name lookup, so imgname must exactly match a drawable
		// resource name.
		Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), Utils.getDrawableId(activity,imgname));
		iv.setImageBitmap(bmp);
		tv.setText(text);
		// ZaltadorDialog reads this tag back on click and passes it to the listener. It must stay the
		// icon name.
		iv.setTag(imgname);
		// The view has not been laid out yet, so both logged heights are 0 at this point.
		LogProxy.d(UtilsString.ZaltadorLog.LogData, imgname + iv + "lay:" + iv.getHeight() + "ll:" + tv.getHeight());
	}

	/**
	 * Returns the same string that was set as the image tag.
	 */
	public String getName() {
		return layName;

	}

	public ImageView getImageView() {
		return iv;

	}



	public View getView() {
		return lay;

	}



}
