/*
 * Gets the access token for requests. findToken returns the stored token while its due time, in
 * epoch seconds, is still ahead. Otherwise it calls reqToken, which posts the app id, secret and
 * client id to the auth/token action and saves the returned token and expiry through XToken. The
 * credentials and parameter names are public mutable statics, so they must be set before the first
 * request.
 */
package com.jalnonix.auth;

import android.content.Context;

import com.jalnonix.exception.XHttpException;
import com.jalnonix.http.XHttpConfig;
import com.jalnonix.http.XHttpRequest;
import com.jalnonix.http.req.XRequestParams;
import com.jalnonix.logger.XLogger;
import com.jalnonix.model.XIAccessToken;
import com.jalnonix.user.XToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 请求鉴权 XAuthorized
 */
public class XAuthorization {
	public static XAuthorization instance;

	public static String ACTION = "auth/token";

	public static String APPID = "", SECRET = "", CLIENT_ID = "";
	public static int APPID_ERROR = 102, APPID_SECRET_NOTMATCH = 103,
			SUCCESS_CODE = 200;

	/* 鉴权参数名 */
	public static String APPID_KEY = "appid", SECRET_KEY = "secret", CLIENT_KEY = "clientid";

	/**
	 * Builds the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static XAuthorization getInstance() {
		if (instance == null) {
			instance = new XAuthorization();
		}
		return instance;
	}
	/**
	 * <pre>
	 * 1、本地没有 token，远程获取 token
	 * 2、本地 token 已失效，远程获取 token
	 * 3、本地 token 有效，直接返回
	 * </pre>
	 *
	 * @param mContext
	 * @return token
	 * @throws XHttpException
	 */
	public String findToken(Context mContext) throws XHttpException{

		XIAccessToken xIAccessToken = XToken.token(mContext);

		String localToken = "", finalToken = "";

		if (xIAccessToken == null) { // 未请求过token
			finalToken = reqToken(mContext);

		} else {

			// The due time is compared in seconds, so the milliseconds are divided by 1000; for
			// example, 5999 ms becomes 5.
			long updatetime = System.currentTimeMillis() / 1000; // 秒单位

			// A token whose due time equals the current second already counts as expired and is
			// fetched again.
			if (updatetime >= xIAccessToken.getDueTime()) { // 本地token失效,请求token
				finalToken = reqToken(mContext);

			} else { // 本地的Token未失效

				localToken =  xIAccessToken.getAccessToken();

				finalToken = localToken;

			}
		}
		return finalToken;
	}


	/**
	 * 只读取本地保存的 token，不做网络请求
	 *
	 * @param mContext
	 * @return token
	 * @throws Exception 本地没有 token 时
	 */
	public String findLocalToken(Context mContext) throws Exception {
		XIAccessToken xIAccessToken = XToken.token(mContext);

		String localToken = "";

		// Throws when nothing is stored; this path never makes a network request.
		if (xIAccessToken == null) // 1直接判断为空
			throw new Exception("没有本地token");

		else { // 2无需判断直接赋值
			localToken =  xIAccessToken.getAccessToken();

		}
		return localToken;
	}

	/**
	 * 远程请求 token，成功后持久化，失败时重试
	 * @param mContext
	 * @return token，失败时为空字符串
	 * @throws XHttpException
	 */
	public String reqToken(Context mContext) throws XHttpException {

		String token = "";

		int rspCode; // 后台约定请求结果码

		int retryTime = 0;

		// The loop runs at least once. Each failed attempt adds one to retryTime, and success
		// jumps it to RETRYTIME so the loop ends.
		do {

			XRequestParams params = new XRequestParams();

			params.put(APPID_KEY, APPID);
			params.put(SECRET_KEY, SECRET);
			params.put(CLIENT_KEY, CLIENT_ID);

			JSONObject jsonObject = null;

			try {

				// An XHttpException from postJSON is not caught here, so it leaves the method at
				// once and skips any remaining retries.
				jsonObject = XHttpRequest.getInstance().postJSON(
						ACTION, params);

				rspCode = jsonObject.getInt("code");

				if (rspCode == SUCCESS_CODE) { // 获取到token跳出循环

					JSONObject tDataJsonObj = jsonObject.getJSONObject("data");

					// 持久化
					XToken.setToken(mContext,
							tDataJsonObj.getString("token"),
							tDataJsonObj.getLong("expires"));

					token = tDataJsonObj.getString("token");

					XLogger.i("XAuthorization.reqToken.token:",
							String.valueOf(rspCode));

					retryTime = XHttpConfig.RETRYTIME;

				} else { // 未获取到token

					// Both branches only log the code; credential errors 102 and 103 are retried
					// like any other failure code.
					if (rspCode == APPID_ERROR
							|| rspCode == APPID_SECRET_NOTMATCH) {
						XLogger.i("XAuthorization.reqToken.rspCode:",
								String.valueOf(rspCode));
					} else {
						XLogger.i("XAuthorization.reqToken.rspCode:",
								String.valueOf(rspCode));
					}
					retryTime++;

				}

			} catch (JSONException e) {

				XLogger.i("XAuthorization.reqToken.jsonErr:", e.getMessage());
				retryTime++;
				e.printStackTrace();

			}
		} while (retryTime < XHttpConfig.RETRYTIME); // 重试次数RETRYTIME

		// Empty when every attempt failed; for example, with RETRYTIME 3, three non-200 codes in a
		// row return the empty token.
		return token;
	}
}
