// Stand-in for the andbase library's AbSlidingPlayView: pages in a ViewPager with a row of dots over its bottom.
package com.ab.view.sliding;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class AbSlidingPlayView extends RelativeLayout {
	private final List<View> pages = new ArrayList<View>();
	private final ViewPager pager;
	private final LinearLayout nav;
	private Bitmap currentDot, otherDot;

	private final PagerAdapter adapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		// Pages are rebuilt on every change, so removed ones leave the pager.
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	};

	public AbSlidingPlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateDots();
			}
		});
		super.addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		nav = new LinearLayout(context);
		nav.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		super.addView(nav, lp);
	}

	public ViewPager getViewPager() {
		return pager;
	}

	public void setNavHorizontalGravity(int gravity) {
		nav.setGravity(gravity | Gravity.CENTER_VERTICAL);
	}

	public void setPageLineImage(Bitmap current, Bitmap other) {
		currentDot = current;
		otherDot = other;
		updateDots();
	}

	// Adds a page, not a child of this layout.
	@Override
	public void addView(View page) {
		pages.add(page);
		changed();
	}

	// Removes the pages only; the pager goes back to the first page.
	@Override
	public void removeAllViews() {
		pager.setCurrentItem(0, false);
		pages.clear();
		changed();
	}

	private void changed() {
		adapter.notifyDataSetChanged();
		nav.removeAllViews();
		for (int i = 0; i < pages.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(4, 4, 4, 4);
			nav.addView(dot);
		}
		updateDots();
	}

	private void updateDots() {
		for (int i = 0; i < nav.getChildCount(); i++) {
			((ImageView) nav.getChildAt(i)).setImageBitmap(i == pager.getCurrentItem() ? currentDot : otherDot);
		}
	}
}
