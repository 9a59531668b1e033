/*
 * Tests the main screen against a local StubServer started before each test. Its five buttons
 * appear one at a time at a size taken from the screen width, a first-visit guide hides on touch,
 * and the buttons open their screens. Only the newest thirty spots are kept, and a location update
 * is turned into a stored address. The Geo shadow makes Geocoder.getFromLocation return a static
 * list, or throw IOException when that list is null, so each test decides what an update resolves
 * to.
 */
package com.quanovex.activity;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalnonix.model.XIUser;
import com.jalnonix.quanovex.R;
import com.jalnonix.user.XUser;
import com.quanovex.Harness;
import com.quanovex.db.JcwDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The order in which the buttons are expected to appear; shown() relies on it.
	 */
	private static final int[] IDS = { R.id.main_note_btn, R.id.main_search_btn, R.id.main_history_btn, R.id.main_feedback_btn, R.id.main_pic_btn };
	private Application app;
	private StubServer server;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		app = Harness.install();
		server = Harness.server(700);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private MainActivity start() {
		return main = Harness.start(MainActivity.class, new Intent());
	}

	/**
	 * Returns the started activity's class name followed by its jcwid extra when present, so one
	 * string checks both.
	 */
	private String click(int id) {
		main.findViewById(id).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		return next.getComponent().getClassName() + (next.hasExtra("jcwid") ? next.getStringExtra("jcwid") : "");
	}

	private static long spot(JcwDBHelper db, String pic) {
		ContentValues cv = new ContentValues();
		cv.put("address", "A");
		long oid = db.Insert(JcwDBHelper.jcwName, cv);
		cv = new ContentValues();
		cv.put("jcwid", oid);
		cv.put("pic", pic);
		db.Insert(JcwDBHelper.jcwdName, cv);
		return oid;
	}

	/**
	 * Counts the leading run of visible buttons in IDS order and asserts every later one is
	 * INVISIBLE, so a button shown out of order fails the test.
	 */
	private int shown() {
		int k = 0;
		while (k < IDS.length && main.findViewById(IDS[k]).getVisibility() == View.VISIBLE) k++;
		for (int j = k; j < IDS.length; j++) assertEquals(View.INVISIBLE, main.findViewById(IDS[j]).getVisibility());
		return k;
	}

	@Test
	public void buttonsAppearOneAfterAnotherSizedToScreen() {
		// Pausing the shadow Choreographer ties frame callbacks to the clock that Harness.idle
		// advances.
		ShadowChoreographer.setPaused(true);
		start();
		int w = main.getResources().getDisplayMetrics().widthPixels;
		View note = main.findViewById(R.id.main_note_btn);
		// Each button is a square of width/1.7 truncated to int; on a 320 px wide screen that is
		// 188.
		assertEquals((int) (w / 1.7), note.getLayoutParams().width);
		assertEquals((int) (w / 1.7), note.getLayoutParams().height);
		int last = shown();
		assertEquals(0, last);
		// Each 10 ms step may reveal at most one more button, and 500 steps allow five seconds for
		// all five.
		for (int t = 0; t < 500 && last < IDS.length; t++) {
			Harness.idle(10);
			int k = shown();
			assertTrue(k - last <= 1);
			last = k;
		}
		assertEquals(IDS.length, last);
	}

	@Test
	public void guideShowsOnFirstVisitUntilTouched() {
		View guide = start().findViewById(R.id.main_bg_view);
		assertEquals(View.VISIBLE, guide.getVisibility());
		guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(View.GONE, guide.getVisibility());
		// A second start shows no guide, so the first touch is remembered beyond the activity.
		assertEquals(View.GONE, start().findViewById(R.id.main_bg_view).getVisibility());
	}

	@Test
	public void buttonsOpenTheirScreens() {
		start();
		String n = NoteActivity.class.getName();
		assertEquals(n, click(R.id.main_note_btn));
		assertEquals(n, click(R.id.main_search_btn));
		assertEquals(AboutUsActivity.class.getName(), click(R.id.main_icon_btn));
		assertEquals(FeedBackActivity.class.getName(), click(R.id.main_feedback_btn));
		assertEquals(n, click(R.id.main_history_btn));
		// With no spots, the history button opens NoteActivity and shows this toast.
		assertEquals("还没有记车位记录！", ShadowToast.getTextOfLatestToast());
		JcwDBHelper db = new JcwDBHelper(app);
		spot(db, "a.jpg");
		long newest = spot(db, "b.jpg");
		// With spots, the history button opens FindActivity for the highest oid, here the second
		// one inserted.
		assertEquals(FindActivity.class.getName() + newest, click(R.id.main_history_btn));
	}

	@Test
	public void keepsOnlyNewestThirtySpots() throws Exception {
		JcwDBHelper db = new JcwDBHelper(app);
		File dir = new File(Environment.getExternalStorageDirectory(), "jichewei/20261217");
		dir.mkdirs();
		// Each of the 32 spots has one photo file. The activity is expected to drop the oldest
		// two, oids 1 and 2, together with their rows and files.
		for (int i = 1; i <= 32; i++) {
			new File(dir, i + ".jpg").createNewFile();
			spot(db, "20261217/" + i + ".jpg");
		}
		start();
		Harness.until(() -> db.getAllCount() == 30);
		// One row reports the lowest jcw oid, the lowest jcwid in jcwd and the jcwd count,
		// expected to be 3, 3 and 30.
		Cursor c = db.Query("select (select min(oid) from jcw), min(jcwid), count(*) from jcwd", null);
		c.moveToFirst();
		assertEquals("3 3 30", c.getInt(0) + " " + c.getInt(1) + " " + c.getInt(2));
		for (int i = 1; i <= 32; i++) assertEquals(i > 2, new File(dir, i + ".jpg").exists());
	}

	@Implements(Geocoder.class)
	public static class Geo {
		static List<Address> found;

		@Implementation
		protected List<Address> getFromLocation(double lat, double lng, int max) throws IOException {
			// A null list makes the lookup throw, so the failure path is exercised.
			if (found == null) throw new IOException();
			return found;
		}
	}

	/**
	 * Sets what the geocoder returns, sends a GPS location at the given latitude and longitude
	 * 121.5, runs due looper tasks, and reads back the stored address.
	 */
	private String fix(double lat, List<Address> found) {
		Geo.found = found;
		Location l = new Location("gps");
		l.setLatitude(lat);
		l.setLongitude(121.5);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
		Harness.idle(0);
		return app.getSharedPreferences("location", 0).getString("address", null);
	}

	@Test
	@Config(shadows = Geo.class)
	public void fixStoresAddressShownOnNoteScreen() {
		start();
		Address a = new Address(Locale.CHINA);
		a.setAddressLine(0, "人民广场");
		a.setAddressLine(1, "1号");
		// Address lines are expected to be joined with a space.
		assertEquals("人民广场 1号", fix(31.2, Arrays.asList(a)));
		// A failed lookup stores an empty string, and the next successful one stores the address
		// again.
		assertEquals("", fix(31.3, null));
		assertEquals("人民广场 1号", fix(31.4, Arrays.asList(a)));
		XIUser at = XUser.getUserLocation(app);
		// The last update's coordinates are kept as floats, so they compare exactly with delta 0.
		assertEquals(31.4f, at.getLatitude(), 0);
		assertEquals(121.5f, at.getLongitude(), 0);
		TextView shown = Harness.start(NoteActivity.class, new Intent()).findViewById(R.id.note_cur_location);
		assertEquals("人民广场 1号", shown.getText().toString());
	}
}
