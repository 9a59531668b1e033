/*
 * Holds an access token string with two long fields, expires_In and dueTime; each is set on its
 * own, and neither is derived from the other here.
 */
package com.jalnonix.model;

public class XIAccessToken {
	private String accessToken;
	private long expires_In;
	private long dueTime;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public long getExpires_In() {
		return expires_In;
	}

	public void setExpires_In(long expires_In) {
		this.expires_In = expires_In;
	}

	public long getDueTime() {
		return dueTime;
	}

	public void setDueTime(long dueTime) {
		this.dueTime = dueTime;
	}
}
