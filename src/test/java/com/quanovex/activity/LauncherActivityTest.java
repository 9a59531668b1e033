/*
 * Checks where the splash leads: the guide screen on a first start, and the main screen once XInit
 * has been built with true for the same application.
 */
package com.quanovex.activity;

import android.content.Intent;

import com.jalnonix.XInit;
import com.quanovex.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	private String afterSplash() throws Exception {
		Harness.install();
		LauncherActivity splash = Harness.start(LauncherActivity.class, new Intent());
		// Two seconds of looper time let the splash finish and record the activity it started.
		Harness.idle(2000);
		assertEquals(true, splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstStartOpensGuideLaterStartsMain() throws Exception {
		StubServer server = Harness.server(700);
		assertEquals(StartActivity.class.getName(), afterSplash());
		// Constructing XInit with true is expected to mark the first start as done, so the next
		// splash opens MainActivity.
		new XInit(RuntimeEnvironment.getApplication(), true);
		assertEquals(MainActivity.class.getName(), afterSplash());
		server.stop();
	}
}
