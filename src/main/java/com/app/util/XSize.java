/*
 * Reads screen width and density from the context's display metrics, and sizes a view to an
 * image's aspect ratio.
 */
package com.app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class XSize {

	/**
	 * 屏幕宽度(px)
	 */
	public static int screenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * dp转px
	 */
	public static int dp2Px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values: 3dp at density 1.5 is 4.5, plus 0.5
		// gives 5.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * 按图片比例设置控件宽高，边距为-1的不改
	 */
	public static void caleSizeAndPostion(View view, int artWidth, int artHeight,
			int width, int left, int top, int right, int bottom) {
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		params.width = width;
		// Multiplies before dividing so integer math keeps precision: width 360 for a 720x480
		// image gives 172800 / 720 = 240; artWidth 0 throws ArithmeticException.
		params.height = width * artHeight / artWidth;
		if (left != -1) {
			params.leftMargin = left;
		}
		if (top != -1) {
			params.topMargin = top;
		}
		if (right != -1) {
			params.rightMargin = right;
		}
		if (bottom != -1) {
			params.bottomMargin = bottom;
		}
		view.setLayoutParams(params);
	}
}
