/*
 * Swings the sprite back and forth around a centre: from 0 up to +max_Angle, back to 0, down to
 * -max_Angle and back to 0. Each quarter takes time seconds. The position comes from rotating a
 * fixed start point, and the sprite's rotation is set to the same angle.
 */
package com.quatara.game.behaviors;

import com.quatara.game.GameSprite;
import com.mireren.common.Util;

public class Cyclic_Rotation implements Behavior {

	private float counter;
	private final float center_x, center_y, max_Angle, time, start_x, start_y;
	
	public Cyclic_Rotation(float center_x, float center_y, float rotation_Speed, float start_x, float start_y, float max_Angle) {
		this.max_Angle = max_Angle;
		this.center_x = center_x;
		this.center_y = center_y;
		this.start_x = start_x;
		this.start_y = start_y;
		
		// Duration of one quarter swing. For example, max 30 at speed 60 gives 0.5 s, so a full
		// cycle takes 2 s.
		this.time    = max_Angle / rotation_Speed;
	}
	
	@Override public void tick(GameSprite sprite, float dt) {
		this.counter += dt;

		if (this.counter > 4.0f * this.time) { this.counter -= 4.0f * this.time; }
		
		float percent;
		
		// A triangle wave in -1..1. With time 0.5 and counter 1.25, the third branch gives
		// -(0.25/0.5) = -0.5, so the angle is -0.5*max.
		if (this.counter < this.time) {
			percent = this.counter / this.time;
		} else if (this.counter < 2.0f *  this.time) {
			percent = 1.0f - ((this.counter - this.time) / this.time);
		} else if (this.counter < 3.0f *  this.time) {
			percent = -((this.counter - 2.0f * this.time) / this.time);
		} else {
			percent = -1.0f + ((this.counter - 3.0f * this.time) / this.time);
		}
		
		float angle = percent * this.max_Angle;
		
		// Rotate the start point around the center
		float radians = Util.radian(angle);
		// The offset from the centre goes through the standard 2D rotation matrix.
		float r_x = this.start_x - center_x;
		float r_y = this.start_y - center_y;
	    double result_x = (r_x) * Math.cos(radians) - (r_y) * Math.sin(radians);
	    double result_y = (r_x) * Math.sin(radians) + (r_y) * Math.cos(radians);
	    
	    sprite.x = (float) (this.center_x + result_x);
	    sprite.y = (float) (this.center_y + result_y);
	    
	    sprite.rotation = angle;
	}

}
