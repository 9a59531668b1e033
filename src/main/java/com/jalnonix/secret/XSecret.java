/*
 * Hides a string by Base64-encoding it, cutting the result into one or two blocks, and inserting
 * into each block, at a random point, the even- or odd-position characters of the key's MD5 string
 * before Base64-encoding again. desrypt rebuilds the same key halves, deletes them and decodes
 * twice.
 */
package com.jalnonix.secret;

import android.util.Base64;

import com.jalnonix.util.XMD5;

import java.util.Random;

public class XSecret {

	public static String encrypt(String content, String key){
		String txt = Base64.encodeToString(content.getBytes(), 1024);//base64加密
		String rand_key = XMD5.Md5(key);//加密key
		String even="";String odd="";int i;
		// Splits the MD5 text by index: for "a1b2", even gets "ab" and odd gets "12"; desrypt
		// repeats this split to find what to remove.
		for(i = 0; i < rand_key.length();i++ ){//循环key取奇偶值
			if( (i % 2) == 0 ){
				even += rand_key.substring(i,i+1);
			}
			else{
				odd += rand_key.substring(i,i+1);
			}
		}
		// nextInt()%2 yields -1, 0 or 1; after the sign flip and the 0-to-2 swap below, cj is 1 or
		// 2.
		int cj = new Random().nextInt()%2;//取横向分成的块份数
		if(cj < 0){
			cj = 0 - cj;
		}
		if(cj == 0){
			cj = 2;
		}
		String str = "";
		for(i = 0; i < cj; i++){
	        String my = "";
	        int fen = txt.length() / cj;//分成块儿的方法
	        if(i == cj - 1){//最后后一块
	            my = txt.substring(fen * i);
	        }
	        else{
	            my = txt.substring(fen * i ,  fen);
	        }
	        // nextInt()%len lies strictly between -len and len, so after the sign flip the insert
	        // point is 0 to len-1; a length of 5 gives 0 to 4.
	        int index = my.length() == 0 ? 0 : new Random().nextInt()%my.length();//取块中随机的位置，空块取0
	        if(index < 0){
	            index = 0 - index;
	        }
	        if( (i % 2) == 0 ){//拼接加密字符
	            str = str + my.substring(0,index) + even + my.substring(index);
	        }
	        else{
	            str = str + my.substring(0,index) + odd + my.substring(index);
	        }
	    }	
		return Base64.encodeToString(str.getBytes(), 1024);
	}
	public static String desrypt(String content, String key){
		String rand_key = XMD5.Md5(key);//加密key
		String even="";String odd="";int i;
		for(i = 0; i < rand_key.length();i++ ){//循环key取奇偶值
			if( (i % 2) == 0 ){
				even += rand_key.substring(i,i+1);
			}
			else{
				odd += rand_key.substring(i,i+1);
			}
		}
		String stemp = new String(Base64.decode(content, Base64.DEFAULT));
		// replace drops every occurrence of each key half before the inner Base64 text is decoded.
		stemp = stemp.replace(even, "");
	    stemp = stemp.replace(odd, "");
		byte[] temp = Base64.decode(stemp, Base64.DEFAULT);
		stemp = new String(temp);
		// After the final decode, a quote directly before "[" or directly after "]" is removed.
		stemp = stemp.replace("\"[", "[");
	    stemp = stemp.replace("]\"", "]");
		return stemp;
	}
}
