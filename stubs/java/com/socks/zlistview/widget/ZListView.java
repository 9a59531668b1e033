// Stand-in for the ZListView library's ZListView: a ListView whose first row is a (collapsed) pull-to-refresh header.
package com.socks.zlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ZListView extends ListView {
	private boolean pullRefresh, pullLoad;

	// The empty header shifts item positions by one.
	public ZListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeaderView(new View(context));
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
	}
}
