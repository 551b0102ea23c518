/*
 * A looping on-screen hint that animates a hand along a horizontal swipe and then a downward
 * swipe. draw is called every frame with dt. timer runs from -0.5 to 3.5 seconds, and when it
 * passes that, step advances modulo 5 and nothing is drawn for half a second. Only steps 0 and 1
 * draw anything, so steps 2 to 4 are blank pauses before the loop repeats.
 */
package com.quatara.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mireren.common.Loader;

public class Tutorial {
	
	private static final float TIME = 1.0f;
	private static final float STEP_TIME = 3.0f;
	
	/**
	 * A 70% alpha tint so the hints sit faintly over the game.
	 */
	private final Color TRANSPARENT = new Color(1.0f,1.0f,1.0f,0.7f);
	
	private float wait = 0.0f;
	
	private final TextureRegion point = Loader.load("tutorial/point.png");
	private final TextureRegion arrow = Loader.load("tutorial/arrow.png");
	private final TextureRegion lane  = Loader.load("tutorial/lane.png");
	private final TextureRegion hand  = Loader.load("tutorial/hand.png");
	
	private final TextureRegion one   = Loader.load("tutorial/1.png");
	private final TextureRegion two   = Loader.load("tutorial/2.png");
	
	/**
	 * Starting half a second below zero holds the hand at the start point before it moves, because
	 * percent clamps negative timer values to 0.
	 */
	private float timer = -0.5f;
	
	private final Point point_1 = new Point (0.0f, 0.4f, 1.0f);
	private final Point point_2 = new Point (0.9f, 0.4f, 0.0f);
	
	private final Point point_3 = new Point (0.7f, 0.5f, 1.0f);
	private final Point point_4 = new Point (0.7f, 0.0f, 0.0f);
	
	
	private int step = 0;
	
	/**
	 * A fixed marker position. Its timer wraps every 2*TIME seconds.
	 */
	private class Point {
		public final float x, y;
		
		private float timer;
		
		public Point(float x, float y, float phase) {
			this.x     = x;
			this.y     = y;
			this.timer = phase;
		}
		
		public void draw(SpriteBatch batch, float dt) {
			this.timer += dt;
			if (this.timer > TIME*2.0f) { this.timer -= TIME*2.0f; }
			batch.draw(point, x, y, 0.1f, 0.1f);
		}
	}
	
	/**
	 * Linear interpolation from start to end, shifted right by dx and down by dy.
	 */
	private void draw_Hand(SpriteBatch batch, Point start, Point end, float percent, float dx, float dy) {		
		float x = start.x + (end.x - start.x)*(percent);
		float y = start.y + (end.y - start.y)*(percent);
		batch.draw(hand, x+dx, y-dy, 0.2f, 0.2f);
	}
	
	private void draw_Stage_1(SpriteBatch batch, float percent, float dt) {
		point_1.draw(batch, dt);
		point_2.draw(batch, dt);
			
		batch.draw(arrow, 0.779f, 0.375f, 0.150f, 0.150f);
		
		// Ten overlapping segments, each 0.15 wide and stepped 0.07 to the left, form the
		// horizontal track between point_1 and point_2.
		batch.draw(lane, 0.680f, 0.412f, 0.150f, 0.075f);
		batch.draw(lane, 0.610f, 0.412f, 0.150f, 0.075f);
		batch.draw(lane, 0.540f, 0.412f, 0.150f, 0.075f);
		batch.draw(lane, 0.470f, 0.412f, 0.150f, 0.075f);
		batch.draw(lane, 0.400f, 0.412f, 0.150f, 0.075f);
		
		batch.draw(lane, 0.330f, 0.412f, 0.150f, 0.075f);
		batch.draw(lane, 0.260f, 0.412f, 0.150f, 0.075f);
		batch.draw(lane, 0.190f, 0.412f, 0.150f, 0.075f);
		batch.draw(lane, 0.120f, 0.412f, 0.150f, 0.075f);
		batch.draw(lane, 0.050f, 0.412f, 0.150f, 0.075f);
		
		draw_Hand(batch, point_1, point_2, percent, 0.0f, 0.15f);
		
		batch.draw(one, 0.0f, 0.0f, 0.200f, 0.200f);
	}
	
	private void draw_Stage_2(SpriteBatch batch, float percent, float dt) {
		point_3.draw(batch, dt);
		point_4.draw(batch, dt);
			
		// Rotated -90 degrees (clockwise) about its own centre to match the vertical swipe.
		batch.draw(arrow, 0.675f, 0.075f, 0.075f, 0.075f, 0.150f, 0.150f, 1.0f, 1.0f, -90.0f);
		
		// Four segments stepped 0.075 upward form the vertical track above the arrow.
		batch.draw(lane, 0.675f, 0.215f, 0.075f, 0.0375f, 0.150f, 0.075f, 1.0f, 1.0f, -90.0f);
		batch.draw(lane, 0.675f, 0.290f, 0.075f, 0.0375f, 0.150f, 0.075f, 1.0f, 1.0f, -90.0f);
		batch.draw(lane, 0.675f, 0.365f, 0.075f, 0.0375f, 0.150f, 0.075f, 1.0f, 1.0f, -90.0f);
		batch.draw(lane, 0.675f, 0.440f, 0.075f, 0.0375f, 0.150f, 0.075f, 1.0f, 1.0f, -90.0f);
		
		draw_Hand(batch, point_3, point_4, percent, 0.1f, 0.1f);
		
		batch.draw(two, 0.0f, 0.0f, 0.200f, 0.200f);
	}
	
	public void draw(SpriteBatch batch, float dt) {
		// During the pause after a step change, the timer is frozen and nothing is drawn.
		if (wait > 0.0f) { wait -= dt; return; }
		
		timer += dt;
		if (timer > TIME/2.0f + STEP_TIME) {			
			timer = -TIME/2.0f;
			step = (step + 1) % 5;
			
			wait = TIME/2.0f;
			
			return;
		}
		
		// Fraction of the 3 second swipe done, held to 0..1. For example, a timer of 1.5 gives
		// 0.5, so the hand is halfway. From 3.0 to 3.5 it stays at the end.
		float percent = Math.min(1.0f, Math.max(this.timer, 0.0f)/STEP_TIME);
		batch.setColor(TRANSPARENT);
				
		if (step == 0) {
			draw_Stage_1(batch, percent, dt);
		} else if (step == 1) {
			draw_Stage_2(batch, percent, dt);
		}
		
		batch.setColor(Color.WHITE);
	}
		

}
