/*
 * Copies startup settings into static fields of the logger, HTTP and authorization classes, and
 * can mark the app as set up through XUser when constructed. Because every setter writes static
 * fields, the values are shared across the process and the most recent call wins, so creating
 * several instances adds nothing.
 */
package com.jalnonix;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jalnonix.auth.XAuthorization;
import com.jalnonix.http.XHttpClientManager;
import com.jalnonix.http.XHttpConfig;
import com.jalnonix.logger.XLoggerConfig;
import com.jalnonix.model.XAuthApp;
import com.jalnonix.user.XUser;

/**
 * 程序初始类
 */
public class XInit {
	/**
	 * NoteCar主程序初始化类
	 */
	public XInit(){
		
	}
	
	/**
	 * NoteCar主程序初始化类
	 * @param context
	 * @param isSetSetup 是否设置成功安装的标识
	 */
	public XInit(Context context,Boolean isSetSetup){
		// isSetSetup is a boxed Boolean, so passing null throws NullPointerException on unboxing.
		if(isSetSetup){
			try {
				XUser.setSetuped(context);
			} catch (PackageManager.NameNotFoundException e) {
				// A NameNotFoundException from XUser is only printed, so construction still
				// completes.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 设置是否处于DEBUG状态
	 * 
	 * @param isdebug
	 */
	public void setIsDEBUG(Boolean isdebug){
		XLoggerConfig.DEBUG = isdebug;
	}
	
	/**
	 * 设置服务器连接信息
	 * 
	 * @param host 服务器站点地址
	 * @param timeOut 超时时间
	 * @param retryTime 超时重试次数
	 */
	public void setHttpConfig(String host,int timeOut,int retryTime){
		XHttpConfig.HOST = host;
		XHttpConfig.RETRYTIME = retryTime;
		XHttpConfig.TIMEOUT = timeOut;
	}
	
	/**
	 * 设置授权信息
	 * 
	 * @param auth XAuthApp实例
	 */
	public void setAuth(XAuthApp auth){
		// auth must be non-null. Its success code is written to both XAuthorization and
		// XHttpClientManager, so both classes end up holding the same value.
		XAuthorization.ACTION = auth.getAction();
		XAuthorization.APPID = auth.getAppID();
		XAuthorization.SECRET = auth.getSecret();
		XAuthorization.CLIENT_ID = auth.getClientID();
		XAuthorization.SUCCESS_CODE = auth.getSuccess_Code();
		XHttpClientManager.SUCCESS_CODE = auth.getSuccess_Code();
		XHttpClientManager.TOKEN_KEY = auth.getTokenParameterName();
		XHttpClientManager.DATA_KEY = auth.getDataParameterName();
		XHttpClientManager.CODE_KEY = auth.getCodeResponseName();
		XHttpClientManager.RSP_DATA_KEY = auth.getDataResponseName();
		XAuthorization.APPID_KEY = auth.getAppIdParameterName();
		XAuthorization.SECRET_KEY = auth.getSecretParameterName();
		XAuthorization.CLIENT_KEY = auth.getClientIDParameterName();
		XAuthorization.APPID_ERROR = auth.getErr_AppID_Not_Found();
		XAuthorization.APPID_SECRET_NOTMATCH = auth.getErr_AppID_Secret_NotMatch();
		XHttpClientManager.TOKEN_NOT_FOUND = auth.getErr_Token_Not_Found();
		XHttpClientManager.TOKEN_IS_OVERDUE = auth.getErr_Token_Is_Overdue();
		XHttpClientManager.TOKEN_SIGN_FAIL = auth.getErr_Token_Sign_Fail();
	}
}
