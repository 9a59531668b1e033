/*
 * Sends a URL-encoded form body by POST on the calling thread and reads the whole reply as UTF-8
 * text; the status of the last call on the instance stays in responseCode for getResponseCode.
 */
package com.jalnonix.http;

import com.jalnonix.http.req.XRequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * Blocking form post. Nothing is thrown: getResponseCode gives the status, 0 when the
 * connection failed and 408 on a timeout (see XHttpConfig.GET_FAIL_INFO).
 */
public class XSyncHttpClient {
	/**
	 * Used for both connect and read; left at 0, HttpURLConnection waits without limit.
	 */
	private int timeout;
	private int responseCode;

	public void setTimeout(int ms) {
		timeout = ms;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String post(String url) {
		return post(url, new XRequestParams());
	}

	/**
	 * Returns the body of a 200 reply, null otherwise.
	 */
	public String post(String url, XRequestParams params) {
		// Reset first so a failure before any reply reports 0, not the previous call's status.
		responseCode = 0;
		HttpURLConnection con = null;
		try {
			con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = con.getOutputStream();
			os.write(params.getFormBody().getBytes("UTF-8"));
			os.close();
			int code = con.getResponseCode();
			if (code != 200) {
				responseCode = code;
				return null;
			}
			InputStream is = con.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) != -1) {
				bos.write(buf, 0, n);
			}
			is.close();
			responseCode = code;
			// The body is gathered as bytes and decoded once, so a UTF-8 character split across
			// two 4096-byte reads stays whole.
			return bos.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			// SocketTimeoutException is a subclass of IOException, so this catch must stay ahead
			// of the general one or timeouts would report 0.
			responseCode = 408;
		} catch (IOException e) {
			responseCode = 0;
		} finally {
			// Runs on every path, the early non-200 return included.
			if (con != null) {
				con.disconnect();
			}
		}
		return null;
	}
}
