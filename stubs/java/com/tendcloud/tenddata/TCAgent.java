// Stand-in for the TalkingData analytics agent TCAgent: records nothing.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

/**
 * Every method here has an empty body, and setting LOG_ON changes nothing, unlike the TalkingData
 * agent, where it turns on the SDK's logging.
 */
public class TCAgent {
	public static boolean LOG_ON;

	public static void init(Context context) {
	}

	public static void setReportUncaughtExceptions(boolean report) {
	}

	public static void onPageStart(Context context, String page) {
	}

	public static void onPageEnd(Context context, String page) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void onEvent(Context context, String event) {
	}
}
