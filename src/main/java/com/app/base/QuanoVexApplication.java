/*
 * Keeps the running Application in a static field set in onCreate, and a list of activities
 * registered through AddActivity, so Exit can finish the ones still open and then empty the list.
 */
package com.app.base;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class QuanoVexApplication extends Application {

	private static QuanoVexApplication instance;

	private List<Activity> activityList = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static QuanoVexApplication getInstance() {
		return instance;
	}

	/**
	 * 记录打开的界面
	 */
	public void AddActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 关闭所有还开着的界面
	 */
	public void Exit() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		// Cleared only after the loop, since removing entries while the for-each runs would throw
		// ConcurrentModificationException.
		activityList.clear();
	}
}
