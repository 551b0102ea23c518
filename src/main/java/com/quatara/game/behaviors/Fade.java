/*
 * Makes the sprite blink: on for time_On seconds, then off for time_Off seconds, repeating.
 */
package com.quatara.game.behaviors;

import com.quatara.game.GameSprite;

public class Fade implements Behavior {
	
	private float counter;
	private final float time_On, time_Off;
	
	public Fade(float time_On, float time_Off) {
		this.time_On  = time_On;
		this.time_Off = time_Off;
	}
	
	@Override public void tick(GameSprite sprite, float dt) {
		this.counter += dt;
		// With on 1 and off 0.5, a counter of 1.2 is past time_On, so the sprite is off. It wraps
		// once it passes 1.5.
		if (this.counter > this.time_On + time_Off) { this.counter -= this.time_On + time_Off; }
		sprite.is_On = this.counter < this.time_On;
	}
}
