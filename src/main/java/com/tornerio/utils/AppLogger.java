/*
 * Wraps android.util.Log so that each call logs only in a debug build; in any other build type
 * every method returns without logging.
 */
package com.tornerio.utils;

import android.util.Log;

import com.example.ui.BuildConfig;

public class AppLogger {
	/**
	 * Evaluated once when the class loads, from the BUILD_TYPE string compiled into BuildConfig.
	 */
	private static boolean debugEnabled=isDebugBuild();
	private static boolean isDebugBuild(){
		return BuildConfig.BUILD_TYPE.equals("debug");
	}
	public static void debug(String tag,String msg){
		if(debugEnabled)
			Log.d(tag, msg);
	}
	public static void info(String tag,String msg){
		if(debugEnabled)
			Log.i(tag,msg);
	}
	public static void error(String tag,String msg){
		if(debugEnabled)
			Log.e(tag,msg);
	}
	public static void warn(String tag,String msg){
		if(debugEnabled)
			Log.w(tag, msg);
	}
	public static void verbose(String tag,String msg){
		if(debugEnabled)
			Log.v(tag,msg);
	}
	public static void errorWithException(String tag,String msg,Throwable t){
		if(debugEnabled)
			Log.e(tag,msg,t);
	}
	public static void warnWithException(String tag,String msg,Throwable t){
		if(debugEnabled)
			Log.w(tag, msg,t);
	}
}
