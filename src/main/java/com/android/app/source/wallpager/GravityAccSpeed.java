/*
 * AccSpeed preset whose default constructor gives zero initial speed and a downward acceleration
 * of 0.098 per time unit squared.
 */
package com.android.app.source.wallpager;

public class GravityAccSpeed extends AccSpeed {
	public GravityAccSpeed(){
		super(0, 0, 0.098f);
	}
	public GravityAccSpeed(float vxSpeed, float vySpeed){
		super(0, vxSpeed, vySpeed);
	}
	public GravityAccSpeed(float initYspeed,float vxSpeed, float vySpeed) {
		super(initYspeed,vxSpeed, vySpeed);
	}

}
