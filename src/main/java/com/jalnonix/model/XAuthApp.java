/*
 * Stores one app's credentials together with the names and numeric codes that go with them:
 * request parameter names, response field names, a success code and five error codes. The
 * credentials and action start null, while every name and code has a default in its field
 * initializer. Each property has a plain getter and setter with no validation, so any value, null
 * included, can replace a default independently of the others.
 */
package com.jalnonix.model;

public class XAuthApp {

	/**
	 * No initializer, so getAction returns null until setAction runs.
	 */
	private String action;

	/**
	 * The three credentials also default to null and are stored exactly as passed.
	 */
	private String clientID;
	private String appID;
	private String secret;

	/**
	 * Parameter names default to lower-case keys; nothing stops two of them being set to the same
	 * string.
	 */
	private String appIdParameterName = "appid";
	private String secretParameterName = "secret";
	private String clientIDParameterName = "clientid";
	private String tokenParameterName = "token";
	private String dataParameterName = "data";

	/**
	 * dataResponseName and dataParameterName both default to "data" but are separate fields, so
	 * changing one leaves the other at its old value.
	 */
	private String codeResponseName = "code";
	private String dataResponseName = "data";

	/**
	 * The defaults keep the success code (200) apart from the error codes (102 to 106); the
	 * setters do not check this, so setting an error code to 200 would make it equal to
	 * success_Code.
	 */
	private int success_Code = 200;
	private int err_AppID_Not_Found = 102;
	private int err_AppID_Secret_NotMatch = 103;
	private int err_Token_Not_Found = 104;
	private int err_Token_Is_Overdue = 105;
	private int err_Token_Sign_Fail = 106;

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getClientID() {
		return clientID;
	}

	public void setClientID(String clientID) {
		this.clientID = clientID;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getAppIdParameterName() {
		return appIdParameterName;
	}

	public void setAppIdParameterName(String appIdParameterName) {
		this.appIdParameterName = appIdParameterName;
	}

	public String getSecretParameterName() {
		return secretParameterName;
	}

	public void setSecretParameterName(String secretParameterName) {
		this.secretParameterName = secretParameterName;
	}

	public String getClientIDParameterName() {
		return clientIDParameterName;
	}

	public void setClientIDParameterName(String clientIDParameterName) {
		this.clientIDParameterName = clientIDParameterName;
	}

	public String getTokenParameterName() {
		return tokenParameterName;
	}

	public void setTokenParameterName(String tokenParameterName) {
		this.tokenParameterName = tokenParameterName;
	}

	public String getDataParameterName() {
		return dataParameterName;
	}

	public void setDataParameterName(String dataParameterName) {
		this.dataParameterName = dataParameterName;
	}

	public int getErr_AppID_Not_Found() {
		return err_AppID_Not_Found;
	}

	public void setErr_AppID_Not_Found(int err_AppID_Not_Found) {
		this.err_AppID_Not_Found = err_AppID_Not_Found;
	}

	public int getErr_AppID_Secret_NotMatch() {
		return err_AppID_Secret_NotMatch;
	}

	public void setErr_AppID_Secret_NotMatch(int err_AppID_Secret_NotMatch) {
		this.err_AppID_Secret_NotMatch = err_AppID_Secret_NotMatch;
	}

	public int getErr_Token_Not_Found() {
		return err_Token_Not_Found;
	}

	public void setErr_Token_Not_Found(int err_Token_Not_Found) {
		this.err_Token_Not_Found = err_Token_Not_Found;
	}

	public int getErr_Token_Is_Overdue() {
		return err_Token_Is_Overdue;
	}

	public void setErr_Token_Is_Overdue(int err_Token_Is_Overdue) {
		this.err_Token_Is_Overdue = err_Token_Is_Overdue;
	}

	public int getErr_Token_Sign_Fail() {
		return err_Token_Sign_Fail;
	}

	public void setErr_Token_Sign_Fail(int err_Token_Sign_Fail) {
		this.err_Token_Sign_Fail = err_Token_Sign_Fail;
	}

	public String getCodeResponseName() {
		return codeResponseName;
	}

	public void setCodeResponseName(String codeResponseName) {
		this.codeResponseName = codeResponseName;
	}

	public String getDataResponseName() {
		return dataResponseName;
	}

	public void setDataResponseName(String dataResponseName) {
		this.dataResponseName = dataResponseName;
	}

	public int getSuccess_Code() {
		return success_Code;
	}

	/**
	 * Accepts any int, with no range check.
	 */
	public void setSuccess_Code(int success_Code) {
		this.success_Code = success_Code;
	}

	
}
