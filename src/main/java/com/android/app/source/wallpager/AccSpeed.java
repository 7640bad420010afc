/*
 * Holds an initial vertical value and the horizontal and vertical accelerations as floats;
 * SpeedTool.getAccVySpeedDistance reads initYSpeed and vySpeed from it, and the no-argument
 * constructor leaves all three at zero.
 */
package com.android.app.source.wallpager;

public class AccSpeed {
	float initYSpeed=0;
	float vxSpeed=0; 
	float vySpeed=0;

	public AccSpeed(){
		
	}
	public AccSpeed(float initYSpeed,float vxSpeed, float vySpeed) {
		super();
		this.initYSpeed=initYSpeed;
		this.vxSpeed = vxSpeed;
		this.vySpeed = vySpeed;
	}
	public float getInitYSpeed() {
		return initYSpeed;
	}
	public void setInitYSpeed(float initYSpeed) {
		this.initYSpeed = initYSpeed;
	}
	public float getVxSpeed() {
		return vxSpeed;
	}
	public void setVxSpeed(float vxSpeed) {
		this.vxSpeed = vxSpeed;
	}
	public float getVySpeed() {
		return vySpeed;
	}
	public void setVySpeed(float vySpeed) {
		this.vySpeed = vySpeed;
	}
}
