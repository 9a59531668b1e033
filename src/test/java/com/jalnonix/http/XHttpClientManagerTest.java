/*
 * Runs XHttpRequest and XHttpClientManager against a StubServer from Harness. One test maps a 504
 * reply and a stopped server to XHttpException messages. The other follows the access token:
 * fetched once, reused, fetched again when the server expires it or the stored due time passes,
 * then a logic error code and retries with a wrong secret.
 */
package com.jalnonix.http;

import android.app.Application;

import com.jalnonix.XInit;
import com.jalnonix.auth.XAuthorization;
import com.jalnonix.exception.XHttpException;
import com.jalnonix.exception.XLogicException;
import com.jalnonix.http.req.XRequestParams;
import com.jalnonix.model.XAuthApp;
import com.jalnonix.secret.XSecret;
import com.jalnonix.user.XToken;
import com.quanovex.Harness;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class XHttpClientManagerTest {

	private static String failure() {
		return assertThrows(XHttpException.class,
				() -> XHttpRequest.getInstance().postJSON("sys/update", new XRequestParams("data", "{}"))).getMessage();
	}

	@Test
	public void statusOtherThan200BecomesXHttpException() throws Exception {
		StubServer server = Harness.server(700);
		try {
			server.refuse(504);
			// Through postJSON a 504 gives the server-not-responding text, while plain post
			// carries the status code as the message.
			assertEquals("服务器没有响应,请稍后再试", failure());
			assertEquals("504", assertThrows(XHttpException.class, () -> XHttpRequest.getInstance().post("sys/update")).getMessage());
		} finally {
			server.stop();
		}
		// With the server stopped the connection fails and the message becomes the network-failure
		// text.
		assertEquals("网络请求失败,请稍后再试", failure());
	}

	@Test
	public void tokenIsFetchedKeptRenewedAndDataEncrypted() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		StubServer server = Harness.server(700);
		// Static and shared; it sets how many token requests the failing reqToken below makes.
		XHttpConfig.RETRYTIME = 3;
		XAuthApp auth = new XAuthApp();
		auth.setAppID("app");
		auth.setSecret("secret");
		auth.setClientID("c1");
		auth.setAction("auth/token");
		new XInit().setAuth(auth);
		XHttpClientManager m = new XHttpClientManager(app);
		JSONObject update = new JSONObject("{\"params\":{\"vs\":1}}");
		try {
			assertEquals("", XSecret.desrypt(XSecret.encrypt("", "k"), "k"));
			assertEquals(700, m.post("sys/update", update).getInt("vercode"));
			String token = XToken.token(app).getAccessToken();
			assertEquals(0, m.post("sys/feadback", new JSONObject("{\"params\":{\"content\":\"好\"}}")).length());
			assertEquals("好", server.feedbacks.get(0).getString("content"));
			assertEquals(1, server.tokenRequests());
			server.expireTokens();
			assertEquals(700, m.post("sys/update", update).getInt("vercode"));
			assertEquals(2, server.tokenRequests());
			assertNotEquals(token, XToken.token(app).getAccessToken());
			// Expiry 0 puts the due time at now, so the next post fetches a new token before
			// sending, taking the count from 2 to 3.
			XToken.setToken(app, XToken.token(app).getAccessToken(), 0);
			m.post("sys/update", update);
			assertEquals(3, server.tokenRequests());
			assertEquals(101, assertThrows(XLogicException.class,
					() -> m.post("sys/feadback", new JSONObject("{\"params\":{\"content\":\"\"}}"))).getCode());
			XAuthorization.SECRET = "wrong";
			assertEquals("", XAuthorization.getInstance().reqToken(app));
			// With RETRYTIME 3 the failing reqToken makes three requests, from 3 to 6, and returns
			// "".
			assertEquals(6, server.tokenRequests());
		} finally {
			server.stop();
		}
	}
}
