/*
 * Downloads the file named by the "url" extra on a new thread into the app's external files folder
 * while one notification shows the percentage. Progress and the result reach the main thread
 * through a main-looper Handler, so showNotification and the shared builder and manager run only
 * there. On success it shows 100%, opens the package installer and stops itself; on any exception
 * it shows a failure text and stops.
 */
package com.quanovex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.RemoteViews;

import com.jalnonix.quanovex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载新版本，通知栏显示进度，下完打开安装界面
 */
public class UpdateService extends Service {

	/**
	 * One fixed id, so each notify replaces the previous notification.
	 */
	private static final int NOTIFY_ID = 1;

	private NotificationManager notificationManager;
	private Notification.Builder builder;
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent.getStringExtra("url");
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher);
		showNotification(0, getString(R.string.update_download_size, 0));
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url);
			}
		}).start();
		// If the process dies, the system does not recreate the service until something starts it
		// again.
		return START_NOT_STICKY;
	}

	private void showNotification(int percent, String text) {
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.layout_update_view);
		views.setImageViewResource(R.id.update_id_ivLogo, R.drawable.ic_launcher);
		views.setProgressBar(R.id.update_id_pbDownload, 100, percent, false);
		views.setTextViewText(R.id.update_id_tvProcess, text);
		builder.setContent(views);
		notificationManager.notify(NOTIFY_ID, builder.build());
	}

	// 后台线程里下载，进度变了才发到主线程更新通知
	private void download(String url) {
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			// Named after the URL's last path segment, so a URL ending in /app/new.apk saves
			// new.apk; with no path segment the name is null and the File constructor throws into
			// the failure branch.
			final File file = new File(getExternalFilesDir(null), Uri.parse(url).getLastPathSegment());
			conn = (HttpURLConnection) new URL(url).openConnection();
			// -1 when the server sends no length; then no step between 0% and 100% is shown.
			long total = conn.getContentLength();
			in = conn.getInputStream();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			long done = 0;
			int last = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				done += len;
				if (total > 0) {
					// Long math keeps done * 100 from overflowing; 300000 of 1200000 bytes gives
					// 25, posted only if it differs from the last value.
					final int percent = (int) (done * 100 / total);
					if (percent != last) {
						last = percent;
						handler.post(new Runnable() {
							@Override
							public void run() {
								showNotification(percent, getString(R.string.update_download_size, percent));
							}
						});
					}
				}
			}
			out.close();
			// Closed and cleared before the success post, so the installer gets the complete file
			// and the finally block skips a second close.
			out = null;
			handler.post(new Runnable() {
				@Override
				public void run() {
					showNotification(100, getString(R.string.update_download_size, 100));
					install(file);
					stopSelf();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			handler.post(new Runnable() {
				@Override
				public void run() {
					showNotification(0, "下载失败");
					stopSelf();
				}
			});
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A Service, not being an Activity, must add FLAG_ACTIVITY_NEW_TASK to start an activity.
		startActivity(intent);
	}
}
