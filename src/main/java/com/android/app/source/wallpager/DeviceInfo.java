/*
 * Mutable holder shared by reference: the service hands one instance to the scenes, which read
 * width and height to place bitmaps, while BackgroupScene reads the x offset.
 */
package com.android.app.source.wallpager;

/**
 * Screen state kept by the service: size, bottom bar, visibility and the home screen's offsets.
 */
public class DeviceInfo {
	private int screenWidth;
	private int screenHeight;
	private int screenBottonHeight=0;
	private boolean visible;
	/**
	 * Pixel shift used as the left edge of the background rectangle, so a negative value moves the
	 * image left.
	 */
	private int xOffset;
	private float yOffset;
	public int getScreenWidth() {
		return screenWidth;
	}
	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}
	public int getScreenHeight() {
		return screenHeight;
	}
	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}
	public int getScreenBottonHeight() {
		return screenBottonHeight;
	}
	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	public int getxOffset() {
		return xOffset;
	}
	public void setxOffset(int xOffset) {
		this.xOffset = xOffset;
	}
	public void setyOffset(float yOffset) {
		this.yOffset = yOffset;
	}
}
