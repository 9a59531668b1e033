/*
 * Checks the update offer on MainActivity and AboutUsActivity against two StubServer instances
 * built with different arguments. The first must lead to no dialog and a hidden About line. The
 * second must lead to a dialog naming 7.0.1 and its notes; its positive button, like a tap on the
 * now visible About line, starts UpdateService with the server's download URL.
 */
package com.quanovex.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ab.task.AbTaskPool;
import com.app.base.APPConfig;
import com.jalnonix.quanovex.R;
import com.quanovex.Harness;
import com.quanovex.service.UpdateService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private static TextView aboutLine() {
		return Harness.start(AboutUsActivity.class, new Intent()).findViewById(R.id.aboutus_new_version);
	}

	/**
	 * Clicks, runs the main looper once, and expects the next started service to be UpdateService
	 * carrying the download URL as its url extra.
	 */
	private static void startsUpdate(View tap, StubServer server) {
		tap.performClick();
		Harness.idle(0);
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(UpdateService.class.getName(), i.getComponent().getClassName());
		assertEquals(server.downloadUrl(), i.getStringExtra("url"));
	}

	@Test
	public void newerReleaseIsOfferedOnMainAndAboutScreens() throws Exception {
		Harness.install();
		// Static, so it is cleared first rather than keeping a value from an earlier test.
		APPConfig.isNewVersion = false;
		StubServer server = Harness.server(700);
		try {
			Harness.start(MainActivity.class, new Intent());
			// Waits until every task handed to the task pool's private executor has completed,
			// then runs the main looper so their update steps have run before the missing dialog
			// is checked.
			Field f = AbTaskPool.class.getDeclaredField("executor");
			f.setAccessible(true);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) f.get(AbTaskPool.getInstance());
			Harness.until(() -> pool.getCompletedTaskCount() == pool.getTaskCount());
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals(View.GONE, aboutLine().getVisibility());
		} finally {
			server.stop();
		}
		server = Harness.server(702);
		try {
			Harness.start(MainActivity.class, new Intent());
			Harness.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			String msg = shadowOf(dialog).getMessage().toString();
			assertTrue(msg, msg.contains("7.0.1") && msg.contains("修复问题"));
			startsUpdate(dialog.getButton(AlertDialog.BUTTON_POSITIVE), server);
			TextView line = aboutLine();
			assertEquals(View.VISIBLE, line.getVisibility());
			assertEquals("检测到新版本 V7.0.1，点击更新", line.getText().toString());
			startsUpdate(line, server);
		} finally {
			server.stop();
		}
	}
}
