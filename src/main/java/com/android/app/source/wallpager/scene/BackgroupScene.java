package com.android.app.source.wallpager.scene;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.android.app.source.wallpager.BaseWallpaperService;
import com.android.app.source.wallpager.DeviceInfo;

/**
 * Draws the selected background scaled to the screen height, shifted by the x pixel offset so it
 * scrolls with the home screen.
 */
public class BackgroupScene implements Scene {
	private BaseWallpaperService service;
	private Bitmap[] backgrounds;
	private int selectedIndex;

	public BackgroupScene(BaseWallpaperService service, Bitmap... backgrounds) {
		this.service = service;
		this.backgrounds = backgrounds;
	}

	@Override
	public void setup() {
		selectedIndex = service.getSelectedIndex(0);
	}

	@Override
	public void draw(Canvas c) {
		Bitmap b = backgrounds[selectedIndex];
		DeviceInfo info = service.getDeviceInfo();
		int h = info.getScreenHeight();
		int w = b.getWidth() * h / b.getHeight();
		int x = info.getxOffset();
		c.drawBitmap(b, null, new Rect(x, 0, x + w, h), null);
	}
}
