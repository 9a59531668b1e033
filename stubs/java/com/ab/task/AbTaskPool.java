// Stand-in for the andbase library's AbTaskPool: runs get() on a background thread, then update() on the main thread.
package com.ab.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AbTaskPool {
	private static AbTaskPool instance;
	private final ExecutorService executor = Executors.newCachedThreadPool();

	public static synchronized AbTaskPool getInstance() {
		if (instance == null) {
			instance = new AbTaskPool();
		}
		return instance;
	}

	public void execute(final AbTaskItem item) {
		final Handler handler = new Handler(Looper.getMainLooper());
		executor.execute(new Runnable() {
			public void run() {
				final AbTaskListener listener = item.getListener();
				listener.get();
				handler.post(new Runnable() {
					public void run() {
						listener.update();
					}
				});
			}
		});
	}
}
