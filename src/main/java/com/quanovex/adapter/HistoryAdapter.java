/*
 * Binds a list of history records, each a map of string columns, to swipeable rows showing time,
 * address and a 60x60 thumbnail. Tapping a row's inner layout deletes that record: delFile removes
 * its jcwd picture files from external storage, then its jcwd and jcw rows through JcwDBHelper,
 * and the adapter drops the map from the list and refreshes.
 */
package com.quanovex.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.util.AbImageUtil;
import com.quanovex.db.JcwDBHelper;
import com.socks.zlistview.adapter.BaseSwipeAdapter;
import com.socks.zlistview.enums.DragEdge;
import com.socks.zlistview.enums.ShowMode;
import com.socks.zlistview.widget.ZSwipeItem;
import com.jalnonix.quanovex.R;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class HistoryAdapter extends BaseSwipeAdapter {

	/**
	 * The caller's list object itself is kept, not copied, so removals here also change the
	 * caller's list.
	 */
	private List<HashMap<String, String>> list;
	private Context context;
	private LayoutInflater inflater;
	private String rootPath;
	private JcwDBHelper jcwDBHelper;

	public HistoryAdapter(Context cnx, List<HashMap<String, String>> _list,
			String _rootPath) {
		this.context = cnx;
		this.rootPath = _rootPath;
		this.list = _list;
		this.inflater = LayoutInflater.from(context);
		this.jcwDBHelper = new JcwDBHelper(cnx);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift after a removal.
		return position;
	}

	@Override
	public int getSwipeLayoutResourceId(int position) {
		return R.id.swipe_item;
	}

	@Override
	public View generateView(int position, ViewGroup parent) {
		View view = inflater.inflate(R.layout.history_item_layout, parent,
				false);
		return view;
	}

	@Override
	public void fillValues(final int position, View convertView) {
		final ZSwipeItem swipeItem = (ZSwipeItem) convertView
				.findViewById(R.id.swipe_item);
		LinearLayout ll = (LinearLayout) convertView
				.findViewById(R.id.ll);

		TextView timeTextView = (TextView) convertView
				.findViewById(R.id.history_item_time);
		TextView locationTextView = (TextView) convertView
				.findViewById(R.id.history_item_location);
		ImageView imgImageView = (ImageView) convertView
				.findViewById(R.id.history_item_img);

		swipeItem.setShowMode(ShowMode.LayDown);
		swipeItem.setDragEdge(DragEdge.Right);

		// Keys read from the map match jcw columns: createdtime, address, pic and oid.
		HashMap<String, String> item = list.get(position);
		if (item != null) {
			timeTextView.setText(item.get("createdtime"));
			locationTextView.setText(item.get("address"));

			// pic is a path relative to rootPath. A null or empty value skips loading the
			// thumbnail; a reused row's old one is cleared first.
			imgImageView.setImageDrawable(null);
			if (item.get("pic") != null && !item.get("pic").equals("")) {
				// rootPath and pic are joined with no separator in between, so any slash must come
				// from one of them.
				File file = new File(rootPath + item.get("pic"));
				Bitmap bitmap = AbImageUtil.getCutBitmap(file, 60, 60);
				imgImageView.setImageBitmap(bitmap);
			}

			// oid is captured as final so the click listener deletes the record this row was bound
			// to.
			final String oid = item.get("oid");

			ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					swipeItem.close();
					delFile(oid);
					// position was fixed at bind time; notifyDataSetChanged rebinds every visible
					// row so later taps use current positions.
					list.remove(position);
					HistoryAdapter.this.notifyDataSetChanged();			
				}
			});
		}

	}

	private void delFile(String oid) {
		String sql = "select * from " + JcwDBHelper.jcwName + " where oid=?";
		Cursor cursor = jcwDBHelper.Query(sql, new String[] { oid });
		String sqlD;
		// Child rows and files are handled only when the jcw row exists; the jcw delete at the end
		// runs either way.
		if (cursor.moveToNext()) {
			sqlD = "select * from " + JcwDBHelper.jcwdName + " where jcwid=?";
			Cursor cursor2 = jcwDBHelper.Query(sqlD, new String[] { cursor
					.getString(cursor.getColumnIndex("oid")) });
			while (cursor2.moveToNext()) {
				// sd是否存在
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					File file = new File(Environment
							.getExternalStorageDirectory()+"/jichewei/"
							+ cursor2.getString(cursor2.getColumnIndex("pic")));
					if (file.exists())
						file.delete();
				}
			}
			cursor2.close();
			jcwDBHelper
					.Excute("delete from "
							+ JcwDBHelper.jcwdName
							+ " where jcwid="
							+ cursor.getString(cursor.getColumnIndex("oid")));
		}
		cursor.close();
		jcwDBHelper.Excute("delete from " + JcwDBHelper.jcwName
				+ " where oid=" + oid);
	}
}
