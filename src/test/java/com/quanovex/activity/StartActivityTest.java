/*
 * Checks the first-run guide: the lit dot follows the three-page pager, the dot row hides on the
 * last page, and the begin button clears the first-setup flag, starts MainActivity and finishes
 * the guide. A back key on the guide must also finish an AboutUsActivity started before it.
 */
package com.quanovex.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnonix.quanovex.R;
import com.jalnonix.user.XUser;
import com.quanovex.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private StartActivity guide() throws Exception {
		Harness.install();
		return Harness.start(StartActivity.class, new Intent());
	}

	/**
	 * Index of the first of the first three dots that shows the pressed picture, or -1 when none
	 * does.
	 */
	private int lit(LinearLayout dots) {
		for (int i = 0; i < 3; i++) {
			ImageView dot = (ImageView) dots.getChildAt(i);
			if (shadowOf(dot.getDrawable()).getCreatedFromResId() == R.drawable.start_split_press) return i;
		}
		return -1;
	}

	@Test
	public void dotsFollowPagesAndBeginEndsSetup() throws Exception {
		StartActivity a = guide();
		ViewPager pager = (ViewPager) a.findViewById(R.id.newuser_viewpager);
		LinearLayout dots = (LinearLayout) a.findViewById(R.id.newuser_ll);
		assertEquals(0, lit(dots));
		pager.setCurrentItem(1, false);
		assertEquals(1, lit(dots));
		assertEquals(View.VISIBLE, dots.getVisibility());
		pager.setCurrentItem(2, false);
		assertEquals(View.GONE, dots.getVisibility());
		pager.setCurrentItem(0, false);
		assertEquals(0, lit(dots));
		assertEquals(View.VISIBLE, dots.getVisibility());
		// The flag stays set while the pages are only browsed; only the begin button clears it.
		assertTrue(XUser.isFirstSetup(a));
		pager.setCurrentItem(2, false);
		a.findViewById(R.id.start_wel_begin_btn).performClick();
		assertEquals(false, XUser.isFirstSetup(a));
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void backClosesEveryScreen() throws Exception {
		Harness.install();
		AboutUsActivity about = Harness.start(AboutUsActivity.class, new Intent());
		StartActivity a = Harness.start(StartActivity.class, new Intent());
		// Back on the guide alone must finish both screens.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(about.isFinishing());
		assertTrue(a.isFinishing());
	}
}
