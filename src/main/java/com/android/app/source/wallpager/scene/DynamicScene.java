package com.android.app.source.wallpager.scene;

/**
 * After each draw the service calls nextFrame, then clear.
 */
public interface DynamicScene extends Scene {
	public void nextFrame();
	public void clear();
}
