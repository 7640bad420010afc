/*
 * Mutable holder for one drawn circle: its position and per-axis speed as whole-number longs, a
 * style code and the bitmap to draw; it has no logic, so callers own all movement and any range
 * checks.
 */
package com.android.app.source.view;

import android.graphics.Bitmap;

public class CircleInfo {
	private long x;
	private long y;
	private long xspeed;
	private long yspeed;
	private int style;
	private Bitmap bitmap;
	public Bitmap getBitmap() {
		return bitmap;
	}
	public int getStyle() {
		return style;
	}
	public long getX() {
		return x;
	}
	public long getXspeed() {
		return xspeed;
	}
	public long getY() {
		return y;
	}
	public long getYspeed() {
		return yspeed;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setStyle(int style) {
		this.style = style;
	}
	public void setX(long x) {
		this.x = x;
	}
	public void setXspeed(long xspeed) {
		this.xspeed = xspeed;
	}
	public void setY(long y) {
		this.y = y;
	}
	public void setYspeed(long yspeed) {
		this.yspeed = yspeed;
	}
	
	

}
