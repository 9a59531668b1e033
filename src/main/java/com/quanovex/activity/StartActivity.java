/*
 * Intro pager of three inflated pages, with a row of dot indicators that tracks the selected page
 * and is hidden on the last page. The "tp" extra decides what Back does: "news" closes only this
 * screen, and anything else exits the whole app. Views and the adapter are released only when the
 * activity is finishing.
 */
package com.quanovex.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.app.base.BaseActivity;
import com.app.base.QuanoVexApplication;
import com.quanovex.adapter.StartAdapter;
import com.jalnonix.quanovex.R;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener {

	private ViewPager vpPager;
	
	private List<View> views;
	
	private StartAdapter pageAdapter;
	
	private ImageView[] dotsViews;
	
	private int currentIndex;
	
	private LinearLayout llLayout;
	
	private String ptString="";

	@Override
	protected void initContentView() {
		super.initContentView();
		setContentView(R.layout.start_layout);
	}

	@Override
	protected void initObject() {
		super.initObject();
		// Null when the extra is absent; onKeyDown checks for null before comparing.
		ptString = getIntent().getStringExtra("tp");
		InitViews();
		// Must run after InitViews, because the dot array is sized from views.
		InitDots();
	}

	@Override
	protected void initData() {
		super.initData();
	}

	@Override
	protected void initEvent() {
		super.initEvent();
	}

	protected void InitViews() {
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		if (views == null) {
			views = new ArrayList<View>();
			views.add(layoutInflater.inflate(R.layout.start_pageone_layout,
					null));
			views.add(layoutInflater.inflate(R.layout.start_pagetwo_layout, null));
			views.add(layoutInflater.inflate(R.layout.start_pagethree_layout,null));
		}

		if (pageAdapter == null) {
			pageAdapter = new StartAdapter(views,getApplicationContext(), this,ptString);
		}
		if (vpPager == null) {
			vpPager = (ViewPager) findViewById(R.id.newuser_viewpager);
			vpPager.setAdapter(pageAdapter);
			vpPager.setOnPageChangeListener(this);
		}
	}

	protected void InitDots() {
		llLayout = (LinearLayout)findViewById(R.id.newuser_ll);
		if (dotsViews == null) {
			dotsViews = new ImageView[views.size()];
		}
		for (int i = 0; i < views.size(); i++) {
			// The first three children of newuser_ll are taken as the dots, so the layout needs at
			// least that many ImageView children.
			dotsViews[i] = (ImageView) llLayout.getChildAt(i);
		}
		currentIndex = 0;

		dotsViews[currentIndex].setImageResource(R.drawable.start_split_press);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		setCurDot(position);
	}

	protected void setCurDot(int position) {
		// Out-of-range or repeated positions are ignored. For example, moving from 0 to 1
		// highlights dot 1, resets dot 0 and stores 1. Reaching index 2, the last page, hides the
		// dot row, and going back shows it again.
		if (position < 0 || position > views.size() - 1
				|| currentIndex == position) {
			return;
		}
		dotsViews[position].setImageResource(R.drawable.start_split_press);

		dotsViews[currentIndex].setImageResource(R.drawable.start_split);
		currentIndex = position;
		
		if (currentIndex == views.size() - 1) {
			llLayout.setVisibility(View.GONE);
		} else {
			llLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press acts, not key repeats; the call still passes on to super
        // afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK ) && event.getRepeatCount() == 0) {
        	if(ptString!=null&&ptString.equals("news")){
            	finish();
            }else{
            	QuanoVexApplication.getInstance().Exit();
            }
        }
        return super.onKeyDown(keyCode, event);
    } 
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		DestroyHand();
	}
	protected void DestroyHand()
	{
		// Cleanup is skipped when the activity is destroyed without finishing.
		if (this.isFinishing()) {
			if (views != null) {
				views.clear();
			}
			if (vpPager!=null) {
				vpPager.removeAllViews();
			}
			if (pageAdapter!=null) {
				pageAdapter.Destroy();
			}
			System.gc();
		}
	}
	
	
	

	
}
