/*
 * Turns speeds into rounded pixel distances and rounds trigonometric results to two decimals
 * through BigDecimal.
 */
package com.android.app.source.wallpager;

import android.graphics.Point;

import java.math.BigDecimal;

public class SpeedTool {
	public static Point getConstantSpeedDistance(ConstantSpeed speed,int t){
		Point p=new Point();
		p.y=(int) (speed.ySpeed*t);
		return p;
	}
	
	public static Point getAccVySpeedDistance(AccSpeed speed,int t){
		Point p=new Point();
		p.y=getAccDistance(speed.getInitYSpeed(),speed.getVySpeed(),t);
		return p;
	}
	
	public static int getAccDistance(float vo,float accSpeed,float time){
		// With vo 0, accSpeed 0.098 and time 10: 0.5*0.098*100 = 4.9, rounded to 5.
		float s=vo+(0.5f)*accSpeed*time*time;
		return Math.round(s);//四舍五入
	}
	public static int getDistance2(float vo,float accSpeed,float time){
		float s=vo+accSpeed*time;
		return Math.round(s);
	}
	
	public static float decimal(double val){
		// Building from String.valueOf uses the double's shortest decimal text, not its exact
		// binary expansion, before half-up rounding.
		BigDecimal d2=new BigDecimal(String.valueOf(val));
		d2=d2.setScale(2, BigDecimal.ROUND_HALF_UP);
		return d2.floatValue();
	}
	
	public static float getTan(double degree){
		return decimal(Math.tan(Math.toRadians(degree)));
	}
	
	public static float getX(float h,double degree){
		float tan=getTan(degree);
		BigDecimal bd=new BigDecimal(h);
		BigDecimal bd2=new BigDecimal(tan+"");
		// A degree whose tan rounds to 0.00, such as 0, makes this divide throw
		// ArithmeticException; with h 100 and 30 degrees, tan is 0.58 and the result 172.41.
		bd=bd.divide(bd2,2,BigDecimal.ROUND_HALF_UP);
		bd=bd.setScale(2, BigDecimal.ROUND_HALF_UP);
		return bd.floatValue();
	}
	
	
	
}
