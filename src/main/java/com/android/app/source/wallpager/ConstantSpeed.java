package com.android.app.source.wallpager;

/**
 * SpeedTool moves ySpeed per time unit. Defaults to zero.
 */
public class ConstantSpeed {
	float ySpeed=0;

	public ConstantSpeed(float ySpeed) {
		this.ySpeed = ySpeed;
	}
}
