package com.jalnonix.util;

import android.content.Context;

import java.io.File;

/**
 * Data cache kept as files in the "XCache" folder of the app's cache dir.
 */
public class XCache {
	private File cacheDir;

	private XCache(File dir) {
		cacheDir = dir;
	}

	public static XCache get(Context context) {
		File dir = new File(context.getCacheDir(), "XCache");
		dir.mkdirs();
		return new XCache(dir);
	}

	//删除所有缓存文件
	public void clear() {
		File[] files = cacheDir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			f.delete();
		}
	}
}
