/*
 * Static wrapper that forwards each debug message unchanged to Android's Log.d.
 */
package com.android.app.source.util;

import android.util.Log;

public final class OpenLog {
	public static void d(String tag,String msg){
		Log.d(tag, msg);
	}
}
