/*
 * Checks SpeedTool's distance rounding and angle maths at fixed inputs.
 */
package com.android.app.source.wallpager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SpeedToolTest {

	@Test
	public void accDistanceRoundsHalfUp() {
		assertEquals(5, SpeedTool.getAccDistance(0, 0.098f, 10));
		assertEquals(2, SpeedTool.getAccDistance(0, 0.098f, 7));
	}

	@Test
	public void getXDividesByTan() {
		assertEquals(10f, SpeedTool.getX(10, 45), 0);
		assertEquals(5.78f, SpeedTool.getX(10, 60), 0);
	}

	@Test(expected = ArithmeticException.class)
	public void getXAtZeroDegreesThrows() {
		// At zero degrees the tangent is 0, and the test expects the division to throw
		// ArithmeticException.
		SpeedTool.getX(10, 0);
	}
}
