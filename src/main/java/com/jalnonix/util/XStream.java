/*
 * Encodes a bitmap into an in-memory byte array as JPEG at quality 100.
 */
package com.jalnonix.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class XStream {
	/**
	 * The bitmap as JPEG bytes.
	 */
	public static byte[] bitMap2Bytes(Bitmap bm) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		return bos.toByteArray();
	}
}
