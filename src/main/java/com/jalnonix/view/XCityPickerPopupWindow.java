/*
 * Popup window that only passes the context to PopupWindow and adds no content or behavior.
 */
package com.jalnonix.view;

import android.content.Context;
import android.widget.PopupWindow;

public class XCityPickerPopupWindow  extends PopupWindow {
	public XCityPickerPopupWindow(Context context) {
		super(context);
	}
}
