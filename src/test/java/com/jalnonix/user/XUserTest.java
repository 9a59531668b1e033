/*
 * Checks XInit's debug switch and HTTP settings, the first-setup and per-screen first-visit flags,
 * stored login and location, and the stored access token.
 */
package com.jalnonix.user;

import android.app.Application;

import com.jalnonix.XInit;
import com.jalnonix.http.XHttpConfig;
import com.jalnonix.logger.XLogger;
import com.jalnonix.model.XIAccessToken;
import com.jalnonix.model.XIUser;
import com.jalnonix.util.XMD5;
import com.quanovex.Harness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XUserTest {

	@Test
	public void initSetsDebugAndHttp() {
		XInit x = new XInit();
		x.setIsDEBUG(false);
		XLogger.i("t", "off");
		x.setIsDEBUG(true);
		XLogger.i("t", "on");
		// Only the message logged while debug was on reaches the log.
		assertEquals(1, ShadowLog.getLogsForTag("t").size());
		assertEquals("on", ShadowLog.getLogsForTag("t").get(0).msg);
		x.setHttpConfig("http://h/", 7000, 2);
		// The three statics concatenated must equal the host followed by 7000 and then 2.
		assertEquals("http://h/" + 7000 + 2, XHttpConfig.HOST + XHttpConfig.TIMEOUT + XHttpConfig.RETRYTIME);
		// Leaves the shared statics at an empty host, 5000 ms and 3 retries once the check is
		// done.
		x.setHttpConfig("", 5000, 3);
	}

	@Test
	public void setupAndVisitFlagsPerVersion() throws Exception {
		Application a = Harness.install();
		new XInit(a, false);
		assertTrue(XUser.isFirstSetup(a));
		new XInit(a, true);
		assertFalse(XUser.isFirstSetup(a));
		XUser.setMaster(a, "main");
		assertFalse(XUser.isFirstMaster(a, "main"));
		assertTrue(XUser.isFirstMaster(a, "note"));
		// A new versionName makes both flags read as first again, so they are kept per app
		// version.
		shadowOf(a.getPackageManager()).getInternalMutablePackageInfo(a.getPackageName()).versionName = "7.0.1";
		assertTrue(XUser.isFirstSetup(a));
		assertTrue(XUser.isFirstMaster(a, "main"));
	}

	@Test
	public void loginAndPlace() throws Exception {
		Application a = Harness.install();
		assertFalse(XUser.isLoginedWithInfo(a).getIsLogin());
		XUser.setLogined(a, 5L, "bob", "pw");
		XIUser u = XUser.isLoginedWithInfo(a);
		// The stored password comes back as the MD5 hex of "pw", not the plain text.
		assertEquals("true5bob" + XMD5.Md5("pw"), "" + u.getIsLogin() + u.getUserId() + u.getUserName() + u.getPassWord());
		// With nothing stored, latitude reads -1 and city and address are null.
		assertEquals(-1f, XUser.getUserLocation(a).getLatitude(), 0);
		assertNull(XUser.getUserCity(a));
		assertNull(XUser.getUserAddress(a));
		XUser.setUserLocation(a, 113.5f, 22.25f);
		XUser.setUserCity(a, "Shenzhen");
		XUser.setUserAddress(a, "Road 1");
		u = XUser.getUserLocation(a);
		assertEquals("113.5 22.25 Shenzhen Road 1", u.getLongitude() + " " + u.getLatitude() + " " + XUser.getUserCity(a) + " " + XUser.getUserAddress(a));
	}

	@Test
	public void tokenKeepsDueTime() throws Exception {
		Application a = Harness.install();
		assertNull(XToken.token(a));
		long t = System.currentTimeMillis() / 1000;
		XToken.setToken(a, "tk", 3600);
		XIAccessToken k = XToken.token(a);
		assertEquals("tk3600", k.getAccessToken() + k.getExpires_In());
		// Due time is in seconds, now plus expires_in; the bounds take the clock before and after
		// setToken, each plus 3600.
		assertTrue(k.getDueTime() >= t + 3600 && k.getDueTime() <= System.currentTimeMillis() / 1000 + 3600);
	}
}
