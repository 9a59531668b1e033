package com.jalnonix.logger;

import android.util.Log;

/**
 * Logs through android.util.Log only while XLoggerConfig.DEBUG is on.
 */
public class XLogger {
	public static void i(String tag, String msg) {
		if (XLoggerConfig.DEBUG) {
			Log.i(tag, msg);
		}
	}
}
