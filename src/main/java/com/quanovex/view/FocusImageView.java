/*
 * Marks focus on a camera preview: startFocus centres it on a point with the focusing image and
 * show animation, then onFocusSuccess or onFocusFailed swaps in a result image and hides it one
 * second later. Both paths cancel a pending hide first, so a new focus is not hidden by the
 * previous result's timer and a repeated result restarts the delay.
 */
package com.quanovex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalnonix.quanovex.R;

/**
 * 相机预览上的对焦框
 */
public class FocusImageView extends ImageView {

	private int focusingImg;
	private int successImg;
	private int failImg;
	private Animation animation;
	/**
	 * Bound to the thread that builds the view, so the hide runs on the UI thread.
	 */
	private Handler handler = new Handler();

	private Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			setVisibility(View.INVISIBLE);
		}
	};

	public FocusImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FocusImageView);
		focusingImg = a.getResourceId(R.styleable.FocusImageView_focus_focusing_id, 0);
		successImg = a.getResourceId(R.styleable.FocusImageView_focus_success_id, 0);
		failImg = a.getResourceId(R.styleable.FocusImageView_focus_fail_id, 0);
		a.recycle();
		animation = AnimationUtils.loadAnimation(context, R.anim.focusview_show);
		// INVISIBLE而不是GONE，这样布局后能拿到自身宽高
		setVisibility(View.INVISIBLE);
	}

	/**
	 * 以point为中心显示对焦中的图片
	 */
	public void startFocus(Point point) {
		handler.removeCallbacks(hideRunnable);
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
		// Margins put the view's centre on the point: a 100x100 view at (300, 400) gets left 250
		// and top 350; the parent must give MarginLayoutParams.
		params.leftMargin = point.x - getWidth() / 2;
		params.topMargin = point.y - getHeight() / 2;
		setLayoutParams(params);
		setImageResource(focusingImg);
		setVisibility(View.VISIBLE);
		startAnimation(animation);
	}

	public void onFocusSuccess() {
		showResult(successImg);
	}

	public void onFocusFailed() {
		showResult(failImg);
	}

	// 显示结果，1秒后隐藏
	private void showResult(int resId) {
		setImageResource(resId);
		handler.removeCallbacks(hideRunnable);
		handler.postDelayed(hideRunnable, 1000);
	}
}
