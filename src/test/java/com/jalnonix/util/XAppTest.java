/*
 * Exercises XApp's static helpers under Robolectric. The helpers covered are the version name and
 * code, a device id built from the Wi-Fi MAC, device id and SIM serial, a double-click guard timed
 * by the looper clock, a picture-download switch read back after each set, and three
 * cache-clearing calls over real files in the cache directory. Each test sets its own state
 * through shadows or files and then reads the result back.
 */
package com.jalnonix.util;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.quanovex.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

// Instrumented so that System.currentTimeMillis in XApp reads Robolectric's clock.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.jalnonix.util")
public class XAppTest {

	@Test
	public void versionAndDeviceId() throws Exception {
		Application a = Harness.install();
		// Concatenating both values lets one assertion check the name 7.0.0 and the code 700
		// together.
		assertEquals("7.0.0" + 700, XApp.versionName(a) + XApp.versionCode(a));
		WifiInfo w = ShadowWifiInfo.newInstance();
		shadowOf(w).setMacAddress("aa:bb:cc:dd:ee:ff");
		shadowOf((WifiManager) a.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(w);
		TelephonyManager t = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(t).setDeviceId("867");
		shadowOf(t).setSimSerialNumber("8986");
		// The expected id is the MAC with its colons dropped, then the device id, then the SIM
		// serial: aabbccddeeff + 867 + 8986.
		assertEquals("aabbccddeeff8678986", XApp.uuid(a));
	}

	@Test
	public void fastDoubleClickWithin800ms() {
		Harness.idle(1000);
		assertFalse(XApp.isFastDoubleClick());
		// The first call after 1000 ms is not fast; a call 500 ms later is.
		Harness.idle(500);
		assertTrue(XApp.isFastDoubleClick());
		// This call comes 800 ms after the first false call and is expected to be false. So a call
		// that returned true must not reset the reference time, and a gap of exactly 800 ms does
		// not count as a double click.
		Harness.idle(300);
		assertFalse(XApp.isFastDoubleClick());
	}

	@Test
	public void pictureSwitch() throws Exception {
		Application a = Harness.install();
		assertFalse(XApp.downPic2g3g(a));
		new XApp().setDownPic2g3g(a, true);
		assertTrue(XApp.downPic2g3g(a));
		new XApp().setDownPic2g3g(a, false);
		assertFalse(XApp.downPic2g3g(a));
	}

	private File f(Context c, String path) throws Exception {
		File f = new File(c.getCacheDir(), path);
		f.getParentFile().mkdirs();
		f.createNewFile();
		return f;
	}

	@Test
	public void clearCaches() throws Exception {
		Application a = Harness.install();
		// xcache and XCache are separate directories on a case-sensitive file system. P_1 is
		// expected to go with the picture cache, while k and the XCache file stay.
		File p = f(a, "xcache/P_1"), k = f(a, "xcache/k"), d = f(a, "XCache/d");
		XApp.clearPicCache(a);
		assertEquals("false true true", p.exists() + " " + k.exists() + " " + d.exists());
		XApp.clearDataCache(a);
		assertFalse(d.exists());
		p = f(a, "xcache/P_2");
		d = f(a, "XCache/d");
		// clearAllCache is expected to remove both the new picture file and the recreated data
		// file, but still leave k.
		XApp.clearAllCache(a);
		assertEquals("false true false", p.exists() + " " + k.exists() + " " + d.exists());
	}
}
