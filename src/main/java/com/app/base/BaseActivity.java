/*
 * Base activity that registers each instance with the application object and then runs six
 * overridable setup hooks in a fixed order from onCreate. It also offers loading-dialog and toast
 * helpers to subclasses.
 */
package com.app.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.jalnonix.view.XLoadingView;

public class BaseActivity extends Activity {

	protected AlertDialog dialog;
	protected Dialog proDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QuanoVexApplication.getInstance().AddActivity(this);
		// Subclasses set their layout in initContentView, because the later hooks look up views
		// and attach listeners that need the content view to exist.
		initContentView();
		initObject();
		initInterface();
		initPostion();
		initData();
		initEvent();
	}

	protected void initContentView() {
	}

	protected void initObject() {
	}

	protected void initInterface() {
	}

	protected void initPostion() {

	}

	protected void initData() {
	}

	protected void initEvent() {
	}

	/**
	 * Each show call replaces proDialog, so hideLoadingView only dismisses the dialog created most
	 * recently.
	 */
	public void showLoadingView(String msg) {
		proDialog = XLoadingView.createLoadingDialog(this, msg);
		proDialog.show();
	}

	public void showLoadingView() {
		proDialog = XLoadingView.createLoadingDialog(this, "loading...");
		proDialog.show();
	}

	public void hideLoadingView() {
		// The null check lets hideLoadingView be called before any loading dialog was shown.
		if (proDialog != null) {
			proDialog.dismiss();
		}
	}

	public void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
