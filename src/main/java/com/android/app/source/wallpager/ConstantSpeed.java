package com.android.app.source.wallpager;

/**
 * SpeedTool moves ySpeed per time unit.
 */
public class ConstantSpeed {
	float ySpeed;

	public ConstantSpeed(float ySpeed) {
		this.ySpeed = ySpeed;
	}
}
