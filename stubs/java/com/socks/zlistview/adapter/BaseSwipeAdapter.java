// Stand-in for the ZListView library's BaseSwipeAdapter: rows made by generateView, bound by fillValues.
package com.socks.zlistview.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.socks.zlistview.widget.ZSwipeItem;

public abstract class BaseSwipeAdapter extends BaseAdapter {
	// Id of the row's ZSwipeItem.
	public abstract int getSwipeLayoutResourceId(int position);

	public abstract View generateView(int position, ViewGroup parent);

	public abstract void fillValues(int position, View convertView);

	// A reused row comes back closed.
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = generateView(position, parent);
		} else {
			((ZSwipeItem) convertView.findViewById(getSwipeLayoutResourceId(position))).close();
		}
		fillValues(position, convertView);
		return convertView;
	}
}
