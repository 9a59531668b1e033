// Stand-in for the andbase library's AbStrUtil: date text formatting.
package com.ab.util;

public class AbStrUtil {
	// "1990-3-5" -> "1990-03-05"
	public static String dateTimeFormat(String date) {
		String[] p = date.split("-");
		return String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2]));
	}
}
