/*
 * Support Fragment base whose onCreateView runs the same seven hooks in order and returns
 * fragmentView, plus loading-dialog and toast helpers bound to the host activity.
 */
package com.jalnonix.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalnonix.view.XLoadingView;

public class XBaseFragment extends Fragment {

	protected View fragmentView;
	protected AlertDialog dialog;

	protected Dialog proDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initContentView(inflater, container, savedInstanceState);
		initElements();
		initObject();
		initInterFace();
		initCaption();
		initData();
		initEvent();
		// fragmentView stays null unless initContentView assigns it, and returning null leaves the
		// fragment with no view.
		return fragmentView;

	}

	protected void initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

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
		// getActivity() is the dialog context, so the fragment must be attached; proDialog is
		// replaced on each call.
		proDialog = XLoadingView.createLoadingDialog(getActivity(), hintInfo);
		proDialog.show();
	}

	/**
	 * 显示加载动画
	 * 
	 */
	public void showLoadingView() {
		proDialog = XLoadingView.createLoadingDialog(getActivity(), "loading...");
		proDialog.show();
	}

	/**
	 * 隐藏加载动画
	 */
	public void hideLoadingView() {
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
		// Also needs an attached fragment, since getActivity() returns null otherwise and the
		// chained call then throws.
		Toast.makeText(getActivity().getApplicationContext(), notice, Toast.LENGTH_SHORT).show();
	}

}
