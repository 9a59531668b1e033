/*
 * Writes and reads UTF-8 text in the app's private file storage, catching IOException in both
 * directions so callers never see one.
 */
package com.jalnonix.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Text in the app's private files (getFilesDir()/fileName).
 */
public class XFile {
	public static void writeFileData(Context context, String fileName, String data) {
		try {
			// MODE_PRIVATE replaces any earlier content instead of appending.
			FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			fos.write(data.getBytes("UTF-8"));
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns "" when the file cannot be read.
	 */
	public static String readFileData(Context context, String fileName) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			FileInputStream fis = context.openFileInput(fileName);
			byte[] buf = new byte[1024];
			int n;
			while ((n = fis.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			fis.close();
			// Decoded only after the whole file is read, so multibyte characters crossing a
			// 1024-byte boundary stay intact; an empty file also yields "", like a missing one.
			return bos.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}
}
