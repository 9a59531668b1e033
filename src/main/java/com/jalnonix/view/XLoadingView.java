/*
 * Builds, but does not show, a dialog from the loading layout with the given message and the
 * loading animation already started on its image; the caller shows and dismisses it.
 */
package com.jalnonix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnonix.quanovex.R;

/**
 * The loading dialog: a turning image above a message.
 */
public class XLoadingView {
	public static Dialog createLoadingDialog(Context context, String msg) {
		// Inflated without a parent; setContentView gives the view its container.
		View v = LayoutInflater.from(context).inflate(R.layout.loading_view, null);
		ImageView img = (ImageView) v.findViewById(R.id.dialog_img);
		TextView tip = (TextView) v.findViewById(R.id.dialog_tipTextView);
		img.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
		tip.setText(msg);
		Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setContentView(v);
		return dialog;
	}
}
