/*
 * Stores an access token with its lifetime and absolute due time in the private "token"
 * preferences, and reads them back into an XIAccessToken.
 */
package com.jalnonix.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnonix.model.XIAccessToken;

public class XToken {
	public static void setToken(Context context,String token,long expires_In){
	    SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
	    editor.putLong("expires", expires_In);
	    editor.putString("token", token);
	    // Due time is in seconds since the epoch: at 1,000,000 s with expires_In 7200 it is
	    // 1,007,200.
	    long duetime=System.currentTimeMillis()/1000+expires_In;
	    editor.putLong("duetime", duetime);
	    editor.commit();
    }
	public static XIAccessToken token(Context context){
		 SharedPreferences sharedPreferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
		 XIAccessToken model=null;
		 // Returns null when no token, or an empty one, is stored.
		 if(!"".equals(sharedPreferences.getString("token", ""))){
			 model=new XIAccessToken();
			 model.setAccessToken(sharedPreferences.getString("token", ""));
			 model.setExpires_In(sharedPreferences.getLong("expires", 0));
			 model.setDueTime(sharedPreferences.getLong("duetime", 0));
		 }
		 return model;
	}
}
