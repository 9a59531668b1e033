/*
 * Records three spots in a row on NoteActivity and taps a different share button each time. Each
 * tap must open FindActivity on the new spot and send a report to the local StubServer. Device id,
 * saved location and address are set before any screen starts, so the report can be checked field
 * by field. The loop relies on empty tables, so the i-th spot gets id i+1.
 */
package com.quanovex.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.jalnonix.quanovex.R;
import com.jalnonix.user.XUser;
import com.jalnonix.util.XApp;
import com.quanovex.Harness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoteActivityShareTest {

	@Test
	public void eachShareButtonReportsTheSpotAndOpensIt() throws Exception {
		Application app = Harness.install();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
		XUser.setUserLocation(app, 121.5f, 31.25f);
		app.getSharedPreferences("location", 0).edit().putString("address", "人民路1号").commit();
		StubServer server = Harness.server(700);
		int[] buttons = { R.id.note_hka_btn, R.id.note_ykw_btn, R.id.note_ctdl_btn };
		try {
			for (int i = 0; i < 3; i++) {
				NoteActivity note = Harness.start(NoteActivity.class, new Intent());
				View audio = note.findViewById(R.id.note_audio_btn), share = note.findViewById(R.id.share_big_bg);
				// A press and release on the audio button, then one second of looper time, come
				// before saving the spot.
				audio.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
				audio.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
				Harness.idle(1000);
				note.findViewById(R.id.note_ok_btn).performClick();
				Harness.until(() -> share.getVisibility() == View.VISIBLE);
				note.findViewById(buttons[i]).performClick();
				Intent find = shadowOf(note).getNextStartedActivity();
				assertEquals(FindActivity.class.getName(), find.getComponent().getClassName());
				assertEquals(String.valueOf(i + 1), find.getStringExtra("jcwid"));
				int n = i + 1;
				// The report arrives asynchronously, so the loop waits for the n-th one; n is
				// copied because the lambda needs an effectively final value.
				Harness.until(() -> server.reports.size() == n);
				JSONObject p = server.reports.get(i);
				// The button's index in buttons is expected as the status: 0, 1 and 2.
				assertEquals(i, p.getInt("status"));
				assertEquals(121.5, p.getDouble("longitude"), 1e-6);
				assertEquals(31.25, p.getDouble("latitude"), 1e-6);
				assertEquals("人民路1号", p.getString("location"));
				assertTrue(p.getString("uuid").contains("860001"));
				// The reported uuid is the same one XApp.uuid builds, which includes the device id
				// set above.
				assertEquals(XApp.uuid(app), p.getString("uuid"));
			}
		} finally {
			server.stop();
		}
	}
}
