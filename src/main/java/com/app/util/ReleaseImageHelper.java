/*
 * Decodes bitmaps from resources or file paths with RGB_565 requested as the preferred pixel
 * format.
 */
package com.app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 省内存地读取图片
 */
public class ReleaseImageHelper {

	public static Bitmap readBitmap(Context context, int resId) {
		return BitmapFactory.decodeResource(context.getResources(), resId, options());
	}

	/**
	 * 读不了的文件返回null
	 */
	public static Bitmap readBitmapFromFile(String path) {
		return BitmapFactory.decodeFile(path, options());
	}

	// 不透明的图解成RGB_565，带透明度的解码器自动保留ARGB_8888
	private static BitmapFactory.Options options() {
		// Built fresh on each call because the decoder writes its results, such as outWidth, back
		// into the options object.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return opt;
	}
}
