package com.android.app.source.wallpager.scene;

import java.util.Random;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.android.app.source.wallpager.AccSpeed;
import com.android.app.source.wallpager.DeviceInfo;
import com.android.app.source.wallpager.GravityAccSpeed;
import com.android.app.source.wallpager.SpeedTool;

/**
 * Stars falling slantwise: each falls under gravity for its frame count and drifts right by that
 * fall over the tangent of its angle. A star that leaves the screen starts again at the top.
 */
public class StarDynamicScene implements DynamicScene {
	private DeviceInfo deviceInfo;
	private Bitmap star;
	private Random random = new Random();
	private Star[] stars = new Star[8];

	private static class Star {
		int x0, y0, t, angle, x, y;
		AccSpeed speed = new GravityAccSpeed();
	}

	public StarDynamicScene(DeviceInfo deviceInfo, Bitmap star) {
		this.deviceInfo = deviceInfo;
		this.star = star;
		for (int i = 0; i < stars.length; i++) {
			stars[i] = new Star();
			start(stars[i], random.nextInt(deviceInfo.getScreenHeight()));
		}
	}

	private void start(Star s, int y0) {
		s.x0 = random.nextInt(deviceInfo.getScreenWidth());
		s.y0 = y0;
		s.t = 0;
		s.angle = 50 + random.nextInt(30);
	}

	@Override
	public void setup() {
		for (Star s : stars) {
			int dy = SpeedTool.getAccVySpeedDistance(s.speed, s.t).y;
			s.x = s.x0 + (int) SpeedTool.getX(dy, s.angle);
			s.y = s.y0 + dy;
		}
	}

	@Override
	public void draw(Canvas c) {
		for (Star s : stars) {
			c.drawBitmap(star, s.x, s.y, null);
		}
	}

	@Override
	public void nextFrame() {
		for (Star s : stars) {
			s.t++;
		}
	}

	@Override
	public void clear() {
		for (Star s : stars) {
			if (s.y > deviceInfo.getScreenHeight() || s.x > deviceInfo.getScreenWidth()) {
				start(s, 0);
			}
		}
	}
}
