// Stand-in for the andbase library's AbWheelUtil: sets up year/month/day wheels as a date picker.
package com.ab.view.wheel;

import android.widget.TextView;

import com.ab.util.AbStrUtil;

import java.util.Calendar;

public class AbWheelUtil {
	// Years startYear..startYear+yearCount, months 1..12, days of the chosen month; selects the given
	// date. showInit also writes that date into showView.
	public static void initWheelDatePicker(TextView showView, final AbWheelView year, final AbWheelView month, final AbWheelView day,
			int defaultYear, int defaultMonth, int defaultDay, final int startYear, int yearCount, boolean showInit) {
		year.setAdapter(new AbNumericWheelAdapter(startYear, startYear + yearCount));
		month.setAdapter(new AbNumericWheelAdapter(1, 12));
		AbWheelView.OnChangedListener follow = new AbWheelView.OnChangedListener() {
			public void onChanged(AbWheelView wheel, int oldItem, int newItem) {
				Calendar c = Calendar.getInstance();
				c.clear();
				c.set(startYear + year.getCurrentItem(), month.getCurrentItem(), 1);
				day.setAdapter(new AbNumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
			}
		};
		year.setOnChangedListener(follow);
		month.setOnChangedListener(follow);
		year.setCurrentItem(defaultYear - startYear);
		month.setCurrentItem(defaultMonth - 1);
		follow.onChanged(null, 0, 0);
		day.setCurrentItem(defaultDay - 1);
		if (showInit) {
			showView.setText(AbStrUtil.dateTimeFormat(defaultYear + "-" + defaultMonth + "-" + defaultDay));
		}
	}
}
