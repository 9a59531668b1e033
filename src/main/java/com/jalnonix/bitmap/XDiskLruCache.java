package com.jalnonix.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnonix.util.XMD5;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Bitmaps kept as PNG files in one folder; past maxByteSize the least recently used files are
 * deleted. File names are "P_" + the key's MD5, so XApp.clearPicCache finds them.
 */
public class XDiskLruCache {
	private File cacheDir;
	private long maxSize;
	// file name -> file, in access order (eldest first)
	private LinkedHashMap<String, File> files = new LinkedHashMap<String, File>(16, 0.75f, true);

	private XDiskLruCache(File dir, long maxByteSize) {
		cacheDir = dir;
		maxSize = maxByteSize;
	}

	public static File getDiskCacheDir(Context context, String uniqueName) {
		return new File(context.getCacheDir(), uniqueName);
	}

	public static XDiskLruCache openCache(Context context, File dir, long maxByteSize) {
		dir.mkdirs();
		XDiskLruCache cache = new XDiskLruCache(dir, maxByteSize);
		File[] old = dir.listFiles();
		if (old != null) {
			// files left from earlier runs, oldest first
			Arrays.sort(old, new Comparator<File>() {
				public int compare(File a, File b) {
					return Long.compare(a.lastModified(), b.lastModified());
				}
			});
			for (File f : old) {
				cache.files.put(f.getName(), f);
			}
		}
		return cache;
	}

	public synchronized Bitmap get(String key) {
		String name = fileName(key);
		// read from disk, so files another instance wrote are found too
		File f = new File(cacheDir, name);
		if (!f.exists()) {
			files.remove(name);
			return null;
		}
		files.put(name, f);
		f.setLastModified(System.currentTimeMillis());
		return BitmapFactory.decodeFile(f.getPath());
	}

	public synchronized void put(String key, Bitmap bitmap) {
		String name = fileName(key);
		File f = new File(cacheDir, name);
		try {
			FileOutputStream fos = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		files.put(name, f);
		long size = 0;
		for (File file : files.values()) {
			size += file.length();
		}
		Iterator<File> it = files.values().iterator();
		while (size > maxSize && it.hasNext()) {
			File eldest = it.next();
			size -= eldest.length();
			eldest.delete();
			it.remove();
		}
	}

	private static String fileName(String key) {
		return "P_" + XMD5.Md5(key);
	}
}
