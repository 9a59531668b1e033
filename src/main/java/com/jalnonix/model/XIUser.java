/*
 * Holds a user's id, name, password, login flag and position; in XUserTest, XUser returns it with
 * the password as the MD5 of what was stored.
 */
package com.jalnonix.model;

public class XIUser {
	private Long userId;
	private String userName;
	private String passWord;
	/**
	 * Boxed, so it is null until set, and unboxing it into a boolean while null throws
	 * NullPointerException.
	 */
	private Boolean isLogin;
	private Float longitude;
	private Float latitude;

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public Boolean getIsLogin() {
		return isLogin;
	}

	public void setIsLogin(Boolean isLogin) {
		this.isLogin = isLogin;
	}

	public Float getLongitude() {
		return longitude;
	}

	public void setLongitude(Float longitude) {
		this.longitude = longitude;
	}

	public Float getLatitude() {
		return latitude;
	}

	public void setLatitude(Float latitude) {
		this.latitude = latitude;
	}
}
