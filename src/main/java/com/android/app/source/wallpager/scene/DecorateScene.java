/*
 * Draws one bitmap centred horizontally with its bottom on the screen bottom, reading the size
 * from the shared DeviceInfo at each draw.
 */
package com.android.app.source.wallpager.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.android.app.source.wallpager.DeviceInfo;

/**
 * The figure, standing at the bottom centre of the screen.
 */
public class DecorateScene implements Scene {
	private DeviceInfo deviceInfo;
	private Bitmap figure;

	public DecorateScene(DeviceInfo deviceInfo, Bitmap figure) {
		this.deviceInfo = deviceInfo;
		this.figure = figure;
	}

	@Override
	public void setup() {
	}

	@Override
	public void draw(Canvas c) {
		// Integer division floors the centring: a 320-wide screen and a 101-wide figure give left
		// 109.
		c.drawBitmap(figure, (deviceInfo.getScreenWidth() - figure.getWidth()) / 2,
				deviceInfo.getScreenHeight() - figure.getHeight(), null);
	}
}
