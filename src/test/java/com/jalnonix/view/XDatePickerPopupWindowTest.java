/*
 * Drives the date picker popup bound to a TextView. It opens on a 1990 date with today's month and
 * day, writes the wheel choice back as yyyy-MM-dd on OK, and closes without touching the text on
 * cancel or on a tap that starts and ends above the panel. show() builds a fresh activity each
 * time and stores the target TextView in the field that the assertions read.
 */
package com.jalnonix.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ab.view.wheel.AbWheelView;
import com.jalnonix.quanovex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.YearMonth;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class XDatePickerPopupWindowTest {
	private TextView text;

	private XDatePickerPopupWindow show() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		text = new TextView(a);
		text.setText("old");
		XDatePickerPopupWindow p = new XDatePickerPopupWindow(a, text);
		p.showAtLocation(a.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		assertTrue(p.isShowing());
		return p;
	}

	private static String item(AbWheelView w) {
		return w.getAdapter().getItem(w.getCurrentItem());
	}

	@Test
	public void okWritesPickedDate() {
		XDatePickerPopupWindow p = show();
		LocalDate n = LocalDate.now();
		int m = n.getMonthValue();
		// The day is clamped to that month's length in 1990, so if today is February 29 the
		// expected day is 28.
		assertEquals("1990 " + m + " " + Math.min(n.getDayOfMonth(), YearMonth.of(1990, m).lengthOfMonth()),
				item(p.getYearWheelView()) + " " + item(p.getMonthWheelView()) + " " + item(p.getDateWheelView()));
		// Index 100 on the year wheel must yield 2000, and index 0 on the day wheel must yield day
		// 01.
		p.getYearWheelView().setCurrentItem(100);
		p.getDateWheelView().setCurrentItem(0);
		p.getOkButton().performClick();
		assertFalse(p.isShowing());
		assertEquals(String.format("2000-%02d-01", m), text.getText().toString());
	}

	private void touch(XDatePickerPopupWindow p, int action, int dy) {
		View c = p.getContentView();
		// y is measured from the top of date_pop_layout inside the content view, so dy -1 lands
		// just above the panel and 1 just inside it.
		c.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5, c.findViewById(R.id.date_pop_layout).getTop() + dy, 0));
	}

	@Test
	public void cancelOrTouchAboveCloses() {
		XDatePickerPopupWindow p = show();
		p.getCancelButton().performClick();
		assertFalse(p.isShowing());
		p = show();
		touch(p, MotionEvent.ACTION_DOWN, -1);
		// A press above followed by a release inside must not close the popup; only a release
		// above after a press above does.
		touch(p, MotionEvent.ACTION_UP, 1);
		assertTrue(p.isShowing());
		touch(p, MotionEvent.ACTION_UP, -1);
		assertFalse(p.isShowing());
		assertEquals("old", text.getText().toString());
	}
}
