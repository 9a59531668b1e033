/*
 * Pages over a fixed list of prebuilt views, adding and removing the same view objects as the
 * pager asks; the constructor binds the begin button, so the list must not be empty and its last
 * page must hold that button.
 */
package com.quanovex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.jalnonix.XInit;
import com.jalnonix.quanovex.R;
import com.quanovex.activity.MainActivity;

import java.util.List;

/**
 * 引导页，最后一页的按钮完成首次安装设置
 */
public class StartAdapter extends PagerAdapter {

	private List<View> views;
	private Context context;
	private Activity activity;
	private String tp;

	public StartAdapter(List<View> views, Context context, Activity activity, String tp) {
		this.views = views;
		this.context = context;
		this.activity = activity;
		this.tp = tp;
		views.get(views.size() - 1).findViewById(R.id.start_wel_begin_btn)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						begin();
					}
				});
	}

	// 标记已安装，不是从"news"进来的就打开首页
	private void begin() {
		// Per XUserTest, XInit with true makes isFirstSetup false for the current app version.
		new XInit(context, true);
		// The literal comes first, so a null tp also opens the main screen.
		if (!"news".equals(tp)) {
			activity.startActivity(new Intent(activity, MainActivity.class));
		}
		activity.finish();
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Afterwards getCount and the page methods would dereference null, so call it once the pager
	 * no longer uses the adapter.
	 */
	public void Destroy() {
		views = null;
		context = null;
		activity = null;
	}
}
