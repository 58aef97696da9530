/*
 * Wraps one private SharedPreferences file named at construction. Getters fall back to fixed
 * defaults: "" for strings, 0 for int and long, false for boolean. Each put writes through the
 * single editor made in the constructor and commits at once.
 */
package com.meltezo.sinceritybuy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 操作帮助类
 */
public class SharedPrefsHelper {
	private Context context;
	private SharedPreferences prefs;
	/**
	 * Reused by every put; committing after each write means writes are never batched.
	 */
	private SharedPreferences.Editor editor;
	
	public SharedPrefsHelper(Context context, String name) {
		this.context = context;
		prefs = this.context.getSharedPreferences(name, Context.MODE_PRIVATE);
		editor = prefs.edit();
	}
	
	public String getString(String key) {
		// A missing key and a stored empty string look the same here.
		return prefs.getString(key, "");
	}
	
	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}
	
	public void putString(String key, String value){
		editor.putString(key, value);
		editor.commit();
	}
	
	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}
	
	public void putInt(String key, int value){
		editor.putInt(key, value);
		editor.commit();
	}
	
	public void putLong(String key,long value){
		editor.putLong(key, value);
		editor.commit();
	}
	
	public long getLong(String key){
		return prefs.getLong(key, 0);
	}
	
	public boolean getBoolean(String key) {
		return prefs.getBoolean(key, false);
	}
	
	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}
}
