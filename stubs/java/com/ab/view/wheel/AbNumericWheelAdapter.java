// Stand-in for the andbase library's numeric wheel adapter: the numbers min..max as text.
package com.ab.view.wheel;

public class AbNumericWheelAdapter {
	private final int min, max;

	public AbNumericWheelAdapter(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public int getItemsCount() {
		return max - min + 1;
	}

	public String getItem(int index) {
		return String.valueOf(min + index);
	}
}
