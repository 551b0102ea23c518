/*
 * Runs a list of nodes one after another and loops back to the first. Each node reports how much
 * time went past its own end, and the chain hands that leftover to the next node within the same
 * tick. Total timing therefore stays exact no matter where frame boundaries fall. Rotate and
 * Move_To capture the sprite's position on their first tick, so they act relative to wherever the
 * previous node left it.
 */
package com.quatara.game.behaviors;

import com.quatara.game.GameSprite;
import com.mireren.common.Util;

import java.util.ArrayList;
import java.util.List;

public class Chain implements Behavior {
	
	public static interface Node {
		
		/**
		 * Returns 0 while the node is still running. Once it finishes, it returns the seconds past
		 * its end and resets itself for the next loop.
		 */
		public float tick(GameSprite sprite, float dt);
		
	}
	
	public static class Wait implements Node {

		private final float time;
		private float counter;
		
		public Wait(float time) {
			this.time    = time;
			this.counter = 0.0f;
		}
		
		@Override public float tick(GameSprite sprite, float dt) {
			this.counter += dt;
			float left_Over;
			// A counter exactly equal to time still counts as running, so a node only finishes on
			// the tick after.
			if (this.counter <= this.time) {
				left_Over = 0.0f;
			} else {
				left_Over = this.counter - this.time;
				this.counter = 0.0f;
			}
			return left_Over;
		}
	}
	
	public static class Rotate implements Node {

		private float counter;
		private final float center_x, center_y, angle, time;
		
		private float  start_y, start_x, start_rotation;
		
		public Rotate(float x, float y, float angle, float time) {
			this.center_x = x;
			this.center_y = y;
			this.angle    = angle;
			this.time     = time;
			
			// -1 marks that the start pose has not been captured yet, and the first tick fills it
			// in.
			this.start_y  = -1;
			this.start_x  = -1;
			this.start_rotation = -1;
		}
		
		@Override public float tick(GameSprite sprite, float dt) {
			this.counter += dt;
			
			if (this.start_x == -1) {
				this.start_x = sprite.x;
				this.start_y = sprite.y;
				this.start_rotation = sprite.rotation;
			}
			
			// Clamped so the tick that finishes lands exactly on the full angle.
			float percent = Math.min(1.0f, this.counter / this.time);
			float current_Angle = percent * this.angle;
			
			// Rotate the start point around the center
			float radians = Util.radian(current_Angle);
			float r_x = this.start_x - center_x;
			float r_y = this.start_y - center_y;
		    double result_x = (r_x) * Math.cos(radians) - (r_y) * Math.sin(radians);
		    double result_y = (r_x) * Math.sin(radians) + (r_y) * Math.cos(radians);
		    
		    sprite.x = (float) (this.center_x + result_x);
		    sprite.y = (float) (this.center_y + result_y);
		    
		    // Rotation is added to the sprite's own starting rotation, not set outright.
		    sprite.rotation = this.start_rotation + current_Angle;
		    
		    float left_Over;
			if (this.counter <= this.time) {
				left_Over = 0.0f;
			} else {
				left_Over = this.counter - this.time;
				this.counter = 0.0f;
				// Clearing start_x makes the next run recapture all three start values, including
				// start_rotation.
				this.start_y  = -1;
				this.start_x  = -1;				
			}
			return left_Over;
		}
	}

	public static class Move_To implements Node {

		private final float end_x, end_y, time;
		private float      start_y, start_x, counter;
		
		public Move_To(float end_x, float end_y, float time) {
			this.end_x = end_x;
			this.end_y = end_y;
			this.time  = time;
			
			this.start_y = -1;
			this.start_x = -1;
			this.counter = 0.0f;
		}

		@Override public float tick(GameSprite sprite, float dt) {
			this.counter += dt;
			
			if (this.start_x == -1) {
				this.start_x = sprite.x;
				this.start_y = sprite.y;
			}
			
			float left_Over;
			if (this.counter <= this.time) {
				float percent = this.counter / this.time;
				sprite.x = this.start_x + (end_x - start_x)*percent;
				sprite.y = this.start_y + (end_y - start_y)*percent;
				left_Over = 0.0f;
			} else {
				left_Over = this.counter - this.time;
				// On the finishing tick the sprite snaps exactly to the end point, so the
				// overshoot does not push it past.
				sprite.x  = this.end_x;
				sprite.y  = this.end_y;
				this.start_y = -1;
				this.start_x = -1;
				this.counter = 0.0f;
			}
			
			return left_Over;
		}
	}
	
	public final List<Node> nodes = new ArrayList<Node>();
	
	private int current = 0;
	
	public Chain() { }
	
	@Override public void tick(GameSprite sprite, float dt) {
		// current indexes the running node. The list must not be empty, since get(0) on an empty
		// list throws.
		Node node = this.nodes.get(this.current);
		float left_Over = node.tick(sprite, dt);
		// For example, a Wait(1) at 0.9 given dt 0.3 returns 0.2, and the next node then advances
		// by 0.2. The loop goes on while each node finishes within the time it was handed.
		while (left_Over > 0.0f) {
			this.current = (this.current + 1) % this.nodes.size();
			Node next_node = this.nodes.get(this.current);
			left_Over = next_node.tick(sprite, left_Over);
		}
	}

}
