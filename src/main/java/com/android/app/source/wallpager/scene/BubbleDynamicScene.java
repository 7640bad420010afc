/*
 * Keeps eight bubble records sharing one bitmap; nextFrame moves each sideways by its x speed and
 * up by SpeedTool's one-unit distance for its y speed, and clear restarts any bubble whose bottom
 * edge has passed above the top.
 */
package com.android.app.source.wallpager.scene;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.android.app.source.view.CircleInfo;
import com.android.app.source.wallpager.ConstantSpeed;
import com.android.app.source.wallpager.DeviceInfo;
import com.android.app.source.wallpager.SpeedTool;

/**
 * Bubbles rising at a constant speed, each drawn at its style as size. A bubble past the top
 * starts again at the bottom.
 */
public class BubbleDynamicScene implements DynamicScene {
	private DeviceInfo deviceInfo;
	private Random random = new Random();
	private List<CircleInfo> bubbles = new ArrayList<CircleInfo>();

	public BubbleDynamicScene(DeviceInfo deviceInfo, Bitmap bubble) {
		this.deviceInfo = deviceInfo;
		// Random starting heights spread the bubbles over the screen; width and height must
		// already be positive, as Random.nextInt rejects 0.
		for (int i = 0; i < 8; i++) {
			CircleInfo c = new CircleInfo();
			c.setBitmap(bubble);
			start(c, random.nextInt(deviceInfo.getScreenHeight()));
			bubbles.add(c);
		}
	}

	private void start(CircleInfo c, int y) {
		// Side 16 to 39 pixels, x drift -1, 0 or 1, and y speed 1 to 3.
		c.setStyle(16 + random.nextInt(24));
		c.setX(random.nextInt(deviceInfo.getScreenWidth()));
		c.setY(y);
		c.setXspeed(random.nextInt(3) - 1);
		c.setYspeed(1 + random.nextInt(3));
	}

	@Override
	public void setup() {
	}

	@Override
	public void draw(Canvas c) {
		for (CircleInfo b : bubbles) {
			c.drawBitmap(b.getBitmap(), null, new RectF(b.getX(), b.getY(), b.getX() + b.getStyle(),
					b.getY() + b.getStyle()), null);
		}
	}

	@Override
	public void nextFrame() {
		for (CircleInfo b : bubbles) {
			b.setX(b.getX() + b.getXspeed());
			b.setY(b.getY() - SpeedTool.getConstantSpeedDistance(new ConstantSpeed(b.getYspeed()), 1).y);
		}
	}

	@Override
	public void clear() {
		for (CircleInfo b : bubbles) {
			// Restarting at the screen height puts the bubble just below the visible area, so it
			// rises back in.
			if (b.getY() + b.getStyle() < 0) {
				start(b, deviceInfo.getScreenHeight());
			}
		}
	}
}
