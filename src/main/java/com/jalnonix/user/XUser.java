/*
 * Keeps the user's session and profile in several private SharedPreferences files: a login flag in
 * "userLogin", id, name and hashed password in "userinfo", first-run flags per app version in
 * "isfirst" and "isfirstmaster", coordinates in "location", and city and address in their own
 * files. Each setter writes with commit, so the value is on disk when it returns. Each getter
 * supplies a default when nothing is stored. The three-and four-argument setLogined set the flag
 * first, then the profile; isLoginedWithInfo reads the flag and only then the profile.
 */
package com.jalnonix.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.jalnonix.model.XIUser;
import com.jalnonix.util.XApp;
import com.jalnonix.util.XMD5;

public class XUser {
    /**
     * Sets only the login flag; the profile in "userinfo" is left as it was.
     */
    public static void setLogined(Context context){
    	SharedPreferences users = context.getSharedPreferences("userLogin", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = users.edit();//获取编辑器
        editor.putBoolean("islogined", true);
        editor.commit();
    }
    
    public static void setLogined(Context context,Long userId,String userName){
    	setLogined(context);
    	loginInfo(context, userId, userName);
    }
    
    public static void setLogined(Context context,Long userId,String userName,String pwd){
    	setLogined(context);
    	loginInfo(context, userId, userName,pwd);
    }
    
    /**
     * The key joins page and version name, so a new version name makes every page count as first
     * again; it stays true until setMaster writes false for the same page and version.
     */
    public static Boolean isFirstMaster(Context context,String page) throws PackageManager.NameNotFoundException{
    	SharedPreferences first = context.getSharedPreferences("isfirstmaster", Context.MODE_PRIVATE);
    	return first.getBoolean("first" + page + XApp.versionName(context), true);
    }
    
    public static void setMaster(Context context,String page) throws PackageManager.NameNotFoundException{
    	SharedPreferences first = context.getSharedPreferences("isfirstmaster", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = first.edit();
    	editor.putBoolean("first" + page + XApp.versionName(context), false);
        editor.commit();
    }

    /**
     * userId is unboxed by putLong, so a null userId throws NullPointerException before anything
     * is written.
     */
    public static void loginInfo(Context context,Long userId,String userName){
    	SharedPreferences users = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = users.edit();//获取编辑器
        editor.putLong("userId", userId);
        editor.putString("userName", userName);
        editor.commit();
    }
    
    public static void loginInfo(Context context,Long userId,String userName,String pwd){
    	SharedPreferences users = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = users.edit();//获取编辑器
        editor.putLong("userId", userId);
        editor.putString("userName", userName);
        editor.putString("pwd", XMD5.Md5(pwd));//只存密码的MD5，不存明文
        editor.commit();
    }
    
    @SuppressWarnings("static-access")
	public static Boolean isLogined(Context context){
        SharedPreferences users = context.getSharedPreferences("userLogin", context.MODE_PRIVATE);
        return users.getBoolean("islogined", false);
    }
    
    /**
     * When logged out, returns a fresh XIUser with only the login state set, not the stored
     * profile.
     */
    public static XIUser isLoginedWithInfo(Context context){
        XIUser model = new XIUser();
        if(isLogined(context)){
        	model = userInfo(context);
        	model.setIsLogin(true);
        }else{
        	model.setIsLogin(false);
        }
        return model;
    }
    
    /**
     * Missing values fall back to id 0, name "sampleuser" and password "ABC"; a stored password is
     * the MD5 text, not the plain one.
     */
    public static XIUser userInfo(Context context){
        SharedPreferences users = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        XIUser model = new XIUser();
        model.setUserId(users.getLong("userId", 0));
        model.setUserName(users.getString("userName", "sampleuser"));
        model.setPassWord(users.getString("pwd", "ABC"));
        return model;
    }
    
    /**
     * True until setSetuped runs for the current version name, so each version change repeats the
     * first-setup path.
     */
    public static Boolean isFirstSetup(Context context) throws PackageManager.NameNotFoundException{
    	SharedPreferences first = context.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
    	return first.getBoolean("first"+XApp.versionName(context), true);
    }
    
    public static void setSetuped(Context context) throws PackageManager.NameNotFoundException{
    	SharedPreferences first = context.getSharedPreferences("isfirst", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = first.edit();
    	editor.putBoolean("first"+XApp.versionName(context), false);
        editor.commit();
    }
    /**
     * Both Float arguments are unboxed by putFloat, so neither may be null.
     */
    public static void setUserLocation(Context context,Float longitude,Float latitude){
    	SharedPreferences location = context.getSharedPreferences("location", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = location.edit();
    	editor.putFloat("longitude", longitude);
    	editor.putFloat("latitude", latitude);
        editor.commit();
    }
    /**
     * Each coordinate that was never stored comes back as -1.
     */
    public static XIUser getUserLocation(Context context){
        SharedPreferences users = context.getSharedPreferences("location", Context.MODE_PRIVATE);
        XIUser model = new XIUser();
        model.setLongitude(users.getFloat("longitude", -1));
        model.setLatitude(users.getFloat("latitude", -1));
        return model;
    }
    
    
    //存储用户所在的城市
    public static void setUserCity(Context context,String city){
    	SharedPreferences location = context.getSharedPreferences("address", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = location.edit();
    	editor.putString("city", city);
        editor.commit();
    }
    //读取用户所在的城市
    public static String getUserCity(Context context){
    	SharedPreferences users = context.getSharedPreferences("address", Context.MODE_PRIVATE);
    	// null means no city has been stored yet.
    	return users.getString("city", null);
    }
    
    //存储用户所在的地点
    public static void setUserAddress(Context context,String address){
    	SharedPreferences location = context.getSharedPreferences("useraddress", Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = location.edit();
    	editor.putString("uaddress", address);
        editor.commit();
    }
    //读取用户所在的地点
    public static String getUserAddress(Context context){
    	SharedPreferences users = context.getSharedPreferences("useraddress", Context.MODE_PRIVATE);
    	// null means no address has been stored yet.
    	return users.getString("uaddress", null);
    }
}
