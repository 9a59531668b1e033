/*
 * Static, mutable app-wide settings: a root URL and relative endpoint paths, plus the new-version
 * flag, version text and download URL that screens read.
 */
package com.app.base;

public class APPConfig {

	public static String ROOTURL = "http://api.example/index.php/";
	public static String FEADBACKURL = "sys/feadback";
	public static String UPDATEURL = "sys/update";
	public static String SHAREURL = "report/add";
	public static Boolean isNewVersion = false;

	public static String versionString = "";
	public static String dowloadUrlString = "";
}
