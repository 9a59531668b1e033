/*
 * Starts UpdateService with a url extra, waits until it stops itself, and reads the progress text
 * from notification 1's content view. A served file must end at 100% with an ACTION_VIEW intent
 * for the APK MIME type whose file holds the served bytes; a missing file must end with the
 * failure text and no activity started.
 */
package com.quanovex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnonix.quanovex.R;
import com.quanovex.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

	/**
	 * The content view of the latest notification, rebuilt by each download call.
	 */
	private View notified;

	private UpdateService download(String url) throws Exception {
		UpdateService s = Robolectric.buildService(UpdateService.class, new Intent().putExtra("url", url))
				.create().startCommand(0, 1).get();
		Harness.until(() -> shadowOf(s).isStoppedBySelf());
		// The service has to post its progress under id 1; apply then inflates that RemoteViews
		// into real views so its text can be read.
		Notification n = shadowOf((NotificationManager) s.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		notified = n.contentView.apply(s, null);
		return s;
	}

	private String text() {
		return ((TextView) notified.findViewById(R.id.update_id_tvProcess)).getText().toString();
	}

	@Test
	public void downloadsReleaseThenOpensInstallerOrShowsFailure() throws Exception {
		Harness.install();
		StubServer server = Harness.server(701);
		try {
			UpdateService s = download(server.downloadUrl());
			assertEquals("已下载100%", text());
			assertEquals(100, ((ProgressBar) notified.findViewById(R.id.update_id_pbDownload)).getProgress());
			Intent install = shadowOf(s).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			assertArrayEquals(new byte[] { 7, 0, 1 }, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
			s = download(server.baseUrl() + "missing.apk");
			assertEquals("下载失败", text());
			assertNull(shadowOf(s).getNextStartedActivity());
		} finally {
			server.stop();
		}
	}
}
