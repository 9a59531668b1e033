/*
 * Checks the history list. Rows come newest first with a 60 by 60 thumbnail, a tap returns the
 * spot id with result 1000 and finishes, and a swipe reveals a delete control that removes the
 * spot's rows and photo; the empty state is covered too. spot() writes a jcw row whose pic column
 * names a real JPEG, plus a matching jcwd row. open() waits until the adapter holds header plus
 * rows, then idles so the ListView lays them out and rows can be read by position.
 */
package com.quanovex.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnonix.quanovex.R;
import com.quanovex.Harness;
import com.quanovex.db.JcwDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

	/**
	 * Created with the test instance, so one helper writes the fixtures and reads the tables after
	 * the activity changes them.
	 */
	private final JcwDBHelper db = new JcwDBHelper(RuntimeEnvironment.getApplication());
	private HistoryActivity history;

	@Before
	public void install() throws Exception {
		Harness.install();
	}

	/** Saves a spot with one photo named after its time. */
	private File spot(String time) throws Exception {
		ContentValues cv = new ContentValues();
		cv.put("createdtime", time);
		cv.put("address", "路" + time);
		// The time with its space replaced gives each spot its own file, for example
		// 20240101/2024-01-01_08:00:00.jpg.
		String pic = "20240101/" + time.replace(' ', '_') + ".jpg";
		cv.put("pic", pic);
		long id = db.Insert("jcw", cv);
		File f = new File(Environment.getExternalStorageDirectory(), "jichewei/" + pic);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			// The file is 100 by 80, so the 60 by 60 size asserted later comes from the list, not
			// from the stored image.
			Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ContentValues d = new ContentValues();
		d.put("jcwid", id);
		d.put("pic", pic);
		db.Insert("jcwd", d);
		return f;
	}

	/** The list laid out with its rows; row 0 is the header. */
	private ListView open(int rows) throws Exception {
		history = Harness.start(HistoryActivity.class, new Intent());
		ListView lv = history.findViewById(R.id.history_listview);
		// Header plus rows: two spots give an adapter count of 3.
		Harness.until(() -> lv.getAdapter().getCount() == rows + 1);
		Harness.idle(100);
		// Checking the child count makes sure each row has a view before getChildAt reads it.
		assertEquals(rows + 1, lv.getChildCount());
		return lv;
	}

	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsNewestFirstAndTapReturnsSpot() throws Exception {
		spot("2024-01-01 08:00:00");
		spot("2024-01-02 08:00:00");
		ListView lv = open(2);
		// Child 1 is the first row under the header, here the newer spot.
		View row = lv.getChildAt(1);
		assertEquals("2024-01-02 08:00:00", text(row, R.id.history_item_time));
		assertEquals("路2024-01-02 08:00:00", text(row, R.id.history_item_location));
		assertEquals("2024-01-01 08:00:00", text(lv.getChildAt(2), R.id.history_item_time));
		Bitmap thumb = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.history_item_img)).getDrawable()).getBitmap();
		assertEquals(60, thumb.getWidth());
		assertEquals(60, thumb.getHeight());
		// Position 1 is the newer spot, inserted second, so the returned id is "2".
		lv.performItemClick(row, 1, lv.getItemIdAtPosition(1));
		assertEquals(1000, shadowOf(history).getResultCode());
		assertEquals("2", shadowOf(history).getResultIntent().getStringExtra("id"));
		assertTrue(history.isFinishing());
	}

	@Test
	public void swipeRevealsDeleteWhichRemovesSpot() throws Exception {
		File old = spot("2024-01-01 08:00:00");
		File gone = spot("2024-01-02 08:00:00");
		// Clearing pic on the older spot, oid being SQLite's alias for the rowid, lets the
		// surviving row be checked for a missing thumbnail after the delete.
		db.Excute("update jcw set pic='' where oid=1");
		ListView lv = open(2);
		View row = lv.getChildAt(1), delete = row.findViewById(R.id.ll);
		assertEquals(View.INVISIBLE, delete.getVisibility());
		// The swipe starts 10 px from the right edge and moves left by the delete control's width.
		// ACTION_DOWN has the value 0, so only the down event uses the start x.
		float x = row.getWidth() - 10;
		for (int a : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			row.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, a == 0 ? x : x - delete.getWidth(), 30, 0));
		}
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		assertFalse(gone.exists());
		assertTrue(old.exists());
		// Deleting the newer spot removes its jcw row, its jcwd row and its photo file, and leaves
		// the older spot's file and jcwd row.
		assertEquals(0, db.Query("select * from jcw where oid=2", null).getCount());
		assertEquals(0, db.Query("select * from jcwd where jcwid=2", null).getCount());
		assertEquals(1, db.Query("select * from jcwd", null).getCount());
		Harness.idle(100);
		assertEquals(2, lv.getChildCount());
		assertEquals("2024-01-01 08:00:00", text(lv.getChildAt(1), R.id.history_item_time));
		// The remaining row's pic was cleared, so its image view has no drawable.
		assertNull(((ImageView) lv.getChildAt(1).findViewById(R.id.history_item_img)).getDrawable());
	}

	@Test
	public void emptyShowsPlaceholderAndNoteButton() throws Exception {
		history = Harness.start(HistoryActivity.class, new Intent());
		View note = history.findViewById(R.id.history_ok_btn);
		// The empty state appears after the list is loaded, so the test waits for the note button
		// rather than checking at once.
		Harness.until(() -> note.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, history.findViewById(R.id.history_none_img).getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.history_listview).getVisibility());
		note.performClick();
		assertEquals(NoteActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
	}
}
