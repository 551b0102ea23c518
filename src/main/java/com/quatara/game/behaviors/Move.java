/*
 * Moves the sprite back and forth between two fixed points. Each leg takes time seconds, and the
 * position is set outright each tick.
 */
package com.quatara.game.behaviors;

import com.quatara.game.GameSprite;

public class Move implements Behavior {
	
	private float counter;
	private final float start_x,start_y,end_x,end_y,time;
	
	public Move(float start_x, float start_y, float end_x, float end_y, float time) {
		this.start_x = start_x;
		this.start_y = start_y;
		this.end_x   = end_x;
		this.end_y   = end_y;
		this.time    = time;
	}
	
	@Override public void tick(GameSprite sprite, float dt) {
		this.counter += dt;
		// A full out-and-back cycle takes 2*time.
		if (this.counter > this.time * 2.0f) { this.counter -= this.time * 2.0f; }
		
		float percent;
		if (this.counter < this.time) {
			percent = this.counter / this.time;
		} else {
			// The return leg. With time 2 and counter 3, percent is 1 - 0.5 = 0.5, so the sprite
			// is halfway back.
			percent = 1.0f - (this.counter - this.time) / this.time;
		}
		
		sprite.x = start_x + (end_x - start_x)*percent;
		sprite.y = start_y + (end_y - start_y)*percent;
	}
}
