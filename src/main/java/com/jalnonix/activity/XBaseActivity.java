/*
 * Base Activity that, after super.onCreate, calls seven empty hooks in a fixed order for
 * subclasses to override, and offers helpers for a loading dialog and a short toast.
 */
package com.jalnonix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.jalnonix.view.XLoadingView;

public class XBaseActivity extends Activity {

	protected AlertDialog dialog;
	protected Dialog proDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set first so that views exist when initElements and the later hooks run.
		initContentView();
		initElements();
		initObject();
		initInterFace();
		initCaption();
		initData();
		initEvent();
	}

	protected void initContentView() {

	}

	protected void initElements() {

	}

	protected void initObject() {

	}

	protected void initInterFace() {

	}

	protected void initCaption() {

	}

	protected void initData() {

	}

	protected void initEvent() {

	}

	/**
	 * 显示加载动画
	 * 
	 * @param hintInfo
	 */
	public void showLoadingView(String hintInfo) {
		// Each call replaces proDialog, so hideLoadingView can only dismiss the newest dialog.
		proDialog = XLoadingView.createLoadingDialog(XBaseActivity.this,
				hintInfo);
		proDialog.show();
	}
	
	/**
	 * 显示加载动画
	 * 
	 */
	public void showLoadingView() {
		proDialog = XLoadingView.createLoadingDialog(XBaseActivity.this,
				"loading...");
		proDialog.show();
	}

	/**
	 * 隐藏加载动画
	 */
	public void hideLoadingView() {
		// Lets hideLoadingView be called before any dialog was shown without error.
		if (proDialog != null) {
			proDialog.dismiss();
		}
	}

	/**
	 * 提示信息
	 * 
	 * @param notice
	 */
	public void showToast(String notice) {
		Toast.makeText(getApplicationContext(), notice, Toast.LENGTH_SHORT)
				.show();
	}
}
