/*
 * Orbits a fixed start point around a centre at a steady angular speed. The sprite's rotation is
 * set to the orbit angle. Position and rotation are set outright each tick, not added to the
 * sprite's current values.
 */
package com.quatara.game.behaviors;

import com.quatara.game.GameSprite;
import com.mireren.common.Util;

public class Rotate implements Behavior {

	private float counter;
	private final float center_x, center_y, time, start_x, start_y;
	
	public Rotate(float center_x, float center_y, float rotation_Speed, float start_x, float start_y) {
		this.center_x = center_x;
		this.center_y = center_y;
		this.start_x = start_x;
		this.start_y = start_y;
		
		// Seconds per full turn. With a negative speed it is negative, which gives negative angles
		// and so the opposite direction.
		this.time    = 360.0f / rotation_Speed;
	}
	
	@Override public void tick(GameSprite sprite, float dt) {
		this.counter += dt;
		
		// Math.abs keeps the wrap working when time is negative, so counter stays in 0..|time|.
		if (this.counter > Math.abs(this.time)) { this.counter -= Math.abs(this.time); }
				
		// For example, speed 90 gives time 4, so a counter of 1 gives 90 degrees. Speed -90 gives
		// time -4, so the same counter gives -90 degrees.
		float angle = (this.counter / this.time) * 360.0f;
	
		// Rotate the start point around the center
		float radians = Util.radian(angle);
		float r_x = this.start_x - center_x;
		float r_y = this.start_y - center_y;
	    double result_x = (r_x) * Math.cos(radians) - (r_y) * Math.sin(radians);
	    double result_y = (r_x) * Math.sin(radians) + (r_y) * Math.cos(radians);
	    
	    sprite.x = (float) (this.center_x + result_x);
	    sprite.y = (float) (this.center_y + result_y);
	    
	    sprite.rotation = angle;
	}
}
