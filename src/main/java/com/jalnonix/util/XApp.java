/*
 * Groups device and app helpers: package version lookups, a device id built from hardware
 * identifiers, a process-wide double-click guard, a flag kept in the file "2g.json", cache
 * clearing and build info. All methods but setDownPic2g3g are static. Only isFastDoubleClick keeps
 * state, in a static field shared by every caller.
 */
package com.jalnonix.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;

public class XApp {
	   /**
	    * Both version lookups pass on NameNotFoundException if the app's own package cannot be
	    * found.
	    */
	   public static String versionName(Context context) throws PackageManager.NameNotFoundException{
	        PackageManager packageManager = context.getPackageManager();
	        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
	        return packageInfo.versionName;
	    }
	    
	    public static int versionCode(Context context) throws PackageManager.NameNotFoundException{
	        PackageManager packageManager = context.getPackageManager();
	        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
	        return packageInfo.versionCode;
	    }
	    
	    /**
	     * Joins the Wi-Fi MAC, the IMEI and the SIM serial, skipping any that is null or empty,
	     * then drops colons: "aa:bb" and "123" give "aabb123". The result is empty when none is
	     * available.
	     */
	    public static String uuid(Context context){
	        StringBuilder deviceId = new StringBuilder();
	        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	        WifiInfo info = wifi.getConnectionInfo();
	        String wifiMac=info.getMacAddress();
	        if(wifiMac!=null&&!wifiMac.equals("")){
	            deviceId.append(wifiMac);
	        }
	    
	        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        String imei = tm.getDeviceId();
	        if (imei != null&&!imei.equals("")) {
	            deviceId.append(imei);
	        }
	        
	        String sn = tm.getSimSerialNumber();
	        if (sn != null&&!sn.equals("")) {
	            deviceId.append(sn);
	        }
	        return deviceId.toString().replaceAll(":","");
	    }
	    
	    /**
	     * Starts at 0, so the first call sees a huge gap and returns false.
	     */
	    private static long LASTCLICKTIME;//最后一次点击的时间
	    public static Boolean isFastDoubleClick(){
	        long time = System.currentTimeMillis();
	        long timeD = time - LASTCLICKTIME;
	        Boolean b;
	        // Only a click more than 0 and under 800 ms after the last accepted one counts as
	        // fast. Fast clicks do not move the timestamp, so with clicks at t, t+500 and t+900 ms
	        // the second is fast and the third is accepted.
	        if ( 0 < timeD && timeD < 800 ) {   
	        	b =  true;   
	        }else{  
	        	LASTCLICKTIME=time;
	        	b =  false;  
	        }
	        return b;
	    }
	    
	    /**
	     * On the first call creates "2g.json" holding "0" and returns false; later returns true
	     * only when the file holds exactly "1".
	     */
	    public static Boolean downPic2g3g(Context context){
	    	 Boolean b = false;
	    	 File file = new File(context.getFilesDir() + "/2g.json");
	       	 if (!file.exists()){
	       		XFile.writeFileData(context,"2g.json", "0");
	       		b = false;
	       	 }else{
	       		String str = XFile.readFileData(context, "2g.json");
	       		if(str.equals("1")){
	       			b = true;
	       		}else{
	       			b = false;
	       		}
	       	 }
	    	 return b;
	    }

	    /**
	     * Writes the "1" or "0" that downPic2g3g reads back.
	     */
	    public void setDownPic2g3g(Context context,Boolean isdown){

	    	if(isdown){
	    		XFile.writeFileData(context,"2g.json","1");
	       	}else{
	       		XFile.writeFileData(context,"2g.json", "0");
	       	}
	    }
	    
	    //删除所有缓存
	    public static void clearAllCache(Context context){
	    	clearDataCache(context);
	    	clearPicCache(context);
	    }	
	    
	    //删除图片缓存
	    public static void clearPicCache(Context context){
	    	// Looks one level down only: in each subdirectory of the cache directory, deletes
	    	// entries whose names contain "P_". Plain files in the cache root and deeper levels
	    	// are kept, and a failed delete is ignored.
	    	String pathString =context.getCacheDir().getPath();
	    	File dir = new File(pathString);  
	    	File[] file = dir.listFiles();  
	    	if(file == null){
	    		return;
	    	}
	        for(int i = 0;i < file.length; i++)  
	        {  
	        	File subdirFile = new File(context.getCacheDir(),file[i].getName());
	    	    File[] subfile = subdirFile.listFiles();  
	    	    //普通文件没有子文件
	    	    if(subfile == null){
	    	    	continue;
	    	    }
	            for(int j = 0; j < subfile.length; j++)  
	            {  
	            	if(subfile[j].getName().contains("P_")){
	            		subfile[j].delete();
	            	}
	            }  
	        }  
	    }
	    
	    //清除数据缓存
	    public static void clearDataCache(Context context){
	    	 XCache mXCache= XCache.get(context);
	    	 mXCache.clear();
	    }
	    
	    public static String getOsVersion() { return Build.VERSION.RELEASE; }
	   
	    public static String getPhoneModel() { return Build.MODEL; }
}
