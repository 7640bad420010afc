package com.android.app.source.wallpager.scene;

import android.graphics.Canvas;

public interface Scene {
	/**
	 * Runs on every frame, just before draw.
	 */
	public void setup();
	public void draw(Canvas c);
}
