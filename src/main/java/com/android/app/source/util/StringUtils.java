/*
 * Null-tolerant helpers for comparing values, joining arrays and formatting byte counts as text.
 */
package com.android.app.source.util;

import java.text.DecimalFormat;

public final class StringUtils {
	public static boolean isEmpty(Object value){
		if(value==null)
			return true;
		// The literal string "null" counts as empty too.
		return "".equals(value)||"null".equals(value);
	}
	
	public static boolean equals(Object x,Object y){
		if(x==null&&y==null){
			return true;
		}else if(x==null&&y!=null||x!=null&&y==null){
			return false;
		}else{
			return x.equals(y);
		}
	}
	
	/**
	 * A null array gives ""; null elements are appended as "null"; the separator goes only between
	 * elements, so {a,b} with "," gives "a,b".
	 */
	public static String arrayJoin(Object[] array,String spliter){
		String result = "";
		if(array!=null){
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < array.length; i++) {
				sb.append(array[i]);
				if(i!=array.length-1){
					sb.append(spliter);
				}
			}
			
			return sb.toString();
			
		}
		return result;
	}
	
	public static boolean stringEquals(String x,String y){
		if(x==null&&y==null){
			return true;
		}else if(x==null&&y!=null||x!=null&&y==null){
			return false;
		}else{
			return x.equals(y);
		}
	}
	
	public static String size(long size) { 
		  String filesize = null; 
		  // Thresholds use integer division: 1536 gives 1536/1024 = 1, so "1KB" with the fraction
		  // dropped, while 1572864 reaches the MB branch as "1.5MB"; negative sizes fall through
		  // to bytes.
		  if(size / (1024*1024) > 0){
		   DecimalFormat df = new DecimalFormat("#.##"); 
		   filesize = df.format(size / (float)(1024*1024)) + "MB";
		  }else if(size / 1024 > 0){
		   filesize = (size/1024) + "KB";
		  }else
		   filesize = size + "B";
		  return filesize; 
		 }

}
