/*
 * Opens FindActivity on spots saved straight into the jcw and jcwd tables, with real JPEG files
 * under jichewei on external storage. It checks the time, address, photo slides and voice button.
 * spot() writes one jcw row, then one jcwd row and image per width; the width later tells which
 * photo a slide shows. open() passes the row id as a string extra and idles half a second so the
 * screen can load.
 */
package com.quanovex.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingPlayView;
import com.jalnonix.quanovex.R;
import com.quanovex.Harness;
import com.quanovex.db.JcwDBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FindActivityTest {

	private final File root = new File(Environment.getExternalStorageDirectory(), "jichewei");
	private FindActivity find;

	/** Saves a spot with one photo of each given width, oldest first. */
	private long spot(String time, String voice, int... widths) throws Exception {
		JcwDBHelper db = new JcwDBHelper(RuntimeEnvironment.getApplication());
		ContentValues cv = new ContentValues();
		cv.put("createdtime", time);
		cv.put("address", "路" + time);
		cv.put("voice", voice);
		// The returned row id becomes jcwd.jcwid and part of each photo's file name.
		long id = db.Insert("jcw", cv);
		for (int w : widths) {
			// Naming files id_width.jpg keeps several photos of the same spot apart.
			String pic = "20240101/" + id + "_" + w + ".jpg";
			File f = new File(root, pic);
			f.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(f)) {
				// Height is fixed at 10 and only the width varies, so a slide's intrinsic width
				// identifies its file.
				Bitmap.createBitmap(w, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
			}
			ContentValues d = new ContentValues();
			d.put("jcwid", id);
			d.put("pic", pic);
			db.Insert("jcwd", d);
		}
		return id;
	}

	private <T extends View> T view(int id) {
		return find.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private int background() {
		// Reads the drawable resource the button background was created from, to compare with
		// play, bf001 and the other frames.
		return shadowOf(view(R.id.find_papapa_btn).getBackground()).getCreatedFromResId();
	}

	@Before
	public void install() throws Exception {
		Harness.install();
	}

	private void open(long id) {
		// The activity reads jcwid as a string extra, so the id is converted.
		find = Harness.start(FindActivity.class, new Intent().putExtra("jcwid", String.valueOf(id)));
		Harness.idle(500);
	}

	@Test
	public void showsPhotosNewestFirstAndPlaysVoice() throws Exception {
		// Widths 40 then 20: the 20 px photo is saved last, so newest-first order puts it on the
		// first page.
		open(spot("2024-01-01 08:00:00", "20240101/v.3gp", 40, 20));
		assertEquals("2024-01-01 08:00:00", text(R.id.find_cur_time));
		assertEquals("路2024-01-01 08:00:00", text(R.id.find_cur_location));
		AbSlidingPlayView slides = view(R.id.mAbSlidingPlayView);
		assertEquals(2, slides.getViewPager().getAdapter().getCount());
		// Child 1 of the sliding view is expected to hold one child per photo.
		assertEquals(2, ((ViewGroup) slides.getChildAt(1)).getChildCount());
		assertEquals(20, ((ImageView) slides.getViewPager().getChildAt(0)).getDrawable().getIntrinsicWidth());
		assertEquals(View.GONE, view(R.id.find_none_pic).getVisibility());

		assertEquals(R.drawable.play, background());
		// Registering 1000 ms of media for the exact path under jichewei gives the shadow player
		// data for that source when the button starts playback.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(root + "/20240101/v.3gp"), new ShadowMediaPlayer.MediaInfo(1000, 0));
		view(R.id.find_papapa_btn).performClick();
		assertEquals(R.drawable.bf001, background());
		// The frames change on the looper, so until() waits for bf002 and then bf003 instead of
		// fixed times. Another second later playback has ended and the button is back to play.
		Harness.until(() -> background() == R.drawable.bf002);
		Harness.until(() -> background() == R.drawable.bf003);
		Harness.idle(1000);
		assertEquals(R.drawable.play, background());
		assertTrue(view(R.id.find_papapa_btn).isClickable());
	}

	@Test
	public void historyPicksSpotWithoutPhotosOrVoice() throws Exception {
		open(spot("2024-01-01 08:00:00", "20240101/v.3gp", 40));
		long other = spot("2024-02-02 09:00:00", "");
		view(R.id.find_history_btn).performClick();
		Intent history = shadowOf(find).getNextStartedActivity();
		assertEquals(HistoryActivity.class.getName(), history.getComponent().getClassName());
		// Result code 1000 with the other spot's id as a string extra is what HistoryActivity
		// returns on a tap, as HistoryActivityTest checks.
		shadowOf(find).receiveResult(history, 1000, new Intent().putExtra("id", String.valueOf(other)));
		Harness.idle(500);
		assertEquals("2024-02-02 09:00:00", text(R.id.find_cur_time));
		assertEquals(View.VISIBLE, view(R.id.find_none_pic).getVisibility());
		assertEquals(View.GONE, view(R.id.mAbSlidingPlayView).getVisibility());
		// The chosen spot has an empty voice path, so the button shows norecord and no longer
		// takes clicks.
		assertEquals(R.drawable.norecord, background());
		assertFalse(view(R.id.find_papapa_btn).isClickable());
		view(R.id.find_ok_btn).performClick();
		assertTrue(find.isFinishing());
	}
}
