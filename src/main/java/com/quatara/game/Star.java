/*
 * A star the player can pick up, with its own countdown and fade-out. It starts NOT_STARTED and
 * start() makes it ACTIVE. While ACTIVE, counter rises each tick, and once it passes a positive
 * time limit the star switches to DISAPPEAR_OUT_OF_TIME. disappear() switches it to
 * DISAPPEAR_PICKED. Both disappear states fade the star out over one second. An optional behavior
 * moves the sprite, but only after the phase delay has run down.
 */
package com.quatara.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Star extends GameSprite {
	
	public  static enum Type { RED, BLUE, VIOLET }
	public  static enum State { NOT_STARTED, ACTIVE, DISAPPEAR_OUT_OF_TIME, DISAPPEAR_PICKED }
	
	private static final float WIDTH  = 0.085f;
	private static final float HEIGHT = 0.085f;
	
	/**
	 * The glow square is 0.01 larger than the star on each axis, so 0.095 here.
	 */
	private static final float GW = WIDTH  + 0.01f;
	private static final float GH = HEIGHT + 0.01f;
	
	private static final float DISAPPEAR_TIME = 1.0f;
	
	/**
	 * Seconds for the glow to turn once through 360 degrees.
	 */
	private final float rotation_time = 5.0f;
	
	public final Type  type;
	/**
	 * Time limit in seconds. A value of zero or less never expires, and the active render then
	 * shows the star fully lit.
	 */
	private final float time;
	
	private float      counter;
	private float      disappear_counter;

	private float      glow_rotation_counter   = 0.0f;
	
	private final Color color = new Color(Color.WHITE);
	
	/**
	 * on and off are fresh copies because render_Active crops them every frame. glow is shared and
	 * never changed.
	 */
	private final TextureRegion on, off, glow;
	/**
	 * The uncropped bounds of the lit region, kept so each frame can crop from the full image and
	 * restore it later.
	 */
	private final int texture_x, texture_y, texture_width, texture_height;
	
	private State state;
	
	/**
	 * Delay in seconds before the behavior starts to run. Zero means it runs from the first tick.
	 */
	private float phase;

	public Star(float time, float x, float y, Type type) {
		super(x, y, WIDTH, HEIGHT);
		
		this.type = type;
		this.pivotX = this.width / 2.0f;
		this.pivotY = this.height / 2.0f;
		
		this.time = time;
		
		// RED takes sprite indices 0 and 3 and BLUE takes 2 and 5. Every other type, which is
		// VIOLET, falls to the else branch and takes 1 and 4.
		if (type == Type.BLUE) {
			this.on    = new TextureRegion (GameScreen.STARS[2]);
			this.off   = new TextureRegion (GameScreen.STARS[5]);
			this.glow  = GameScreen.STAR_GLOW[2];
		} else if (type == Type.RED) {
			this.on    = new TextureRegion (GameScreen.STARS[0]);
			this.off   = new TextureRegion (GameScreen.STARS[3]);
			this.glow  = GameScreen.STAR_GLOW[0];
		} else {
			this.on    = new TextureRegion (GameScreen.STARS[1]);
			this.off   = new TextureRegion (GameScreen.STARS[4]);
			this.glow  = GameScreen.STAR_GLOW[1];
		}
		
		this.texture_x = this.on.getRegionX();
		this.texture_y = this.on.getRegionY();
		this.texture_width  = this.on.getRegionWidth();
		this.texture_height = this.on.getRegionHeight();
		
		this.state = State.NOT_STARTED;
		this.phase = 0.0f;
	}
	
	public void set_Phase(float phase) { this.phase = phase; }
		
	@Override public void tick(float dt) {
		
		this.glow_rotation_counter += dt;
		// Subtracting the period, instead of resetting to zero, keeps the overshoot so the spin
		// stays smooth.
		if (this.glow_rotation_counter > this.rotation_time) { this.glow_rotation_counter -= this.rotation_time; }
				
		if (this.state == State.ACTIVE) {
			this.counter += dt;
			if (this.time > 0.0f && this.counter  > this.time) {
				this.state = State.DISAPPEAR_OUT_OF_TIME;
				this.disappear_counter = DISAPPEAR_TIME;
			}
		} else if (this.state == State.DISAPPEAR_OUT_OF_TIME || State.DISAPPEAR_PICKED == this.state) {
			// Clamped at zero so the alpha in render_Disappear never goes negative.
			disappear_counter = Math.max(0.0f, this.disappear_counter - dt);
		}
		
		// While phase is positive it only counts down. Once it has gone to zero or below, the
		// behavior is ticked once with phase + dt. For example, with phase 0.05 and dt 0.1, the
		// first tick leaves phase at -0.05. The next tick passes 0.05 to the behavior and sets
		// phase to 0, and later ticks pass plain dt.
		if (this.phase == 0.0f) {
			if (this.behavior != null) { this.behavior.tick(this, dt); }
		} else {
			if (this.phase > 0.0f) {
				this.phase -= dt;
			} else {
				if (this.behavior != null) { this.behavior.tick(this, this.phase + dt); }
				this.phase = 0.0f;
			}
		}
	}
	
	public void start() {
		this.state = State.ACTIVE;
	}
	
	private void render_Active(SpriteBatch batch) {	
		/* Draw the glow */
		float rotation = 360.0f * glow_rotation_counter / rotation_time;
		batch.draw(this.glow, this.x - (GW/2.0f), this.y - (GH/2.0f), GW/2.0f, GH/2.0f, GW, GH, 1.0f, 1.0f, rotation);
		
		float percent = time > 0.0f ? this.counter / this.time : 0.0f;
		// Rows of the lit image still shown, truncated to whole texels. For example, with height
		// 64 and percent 0.25, on_height is 48, on_h is 0.085*48/64 = 0.06375 and off_h is
		// 0.02125.
		int on_height = (int) (this.texture_height * (1.0f - percent));
		float on_h = HEIGHT * on_height / this.texture_height;
		float off_h = HEIGHT - on_h;

		this.off.setRegionWidth(texture_width);
		// off keeps its region origin and shrinks to its top rows, while on starts lower to keep
		// only its bottom rows. The lit part therefore drains from the top as time passes.
		this.off.setRegionHeight(this.texture_height - on_height);
		
		this.on.setRegion(this.texture_x, this.texture_y + (this.texture_height -on_height), this.texture_width, on_height);
		
		// x and y are the star's centre, so the drawing starts half a size down and to the left.
		float tx = x - (WIDTH/2.0f);
		float ty = y - (HEIGHT/2.0f);
		
		batch.draw(off, tx, ty + HEIGHT - off_h, width, off_h);
		batch.draw(on, tx, ty, width, on_h);
	}

	private void render_Disappear(SpriteBatch batch) {
		// Restores the full regions, since the active render may have left them cropped.
		this.off.setRegionWidth(texture_width);
		this.off.setRegionHeight(this.texture_height);
		
		this.on.setRegion(this.texture_x, this.texture_y, this.texture_width, this.texture_height);
		
		float tx = x - (WIDTH/2.0f);
		float ty = y - (HEIGHT/2.0f);

		// Alpha goes from 1 down to 0 as disappear_counter runs down over DISAPPEAR_TIME.
		this.color.a = disappear_counter / DISAPPEAR_TIME;
		batch.setColor(this.color);
		
		// A star that ran out of time fades as its dark image. A picked star fades as its lit
		// image.
		if (this.state == State.DISAPPEAR_OUT_OF_TIME)
			batch.draw(this.off, tx, ty, width, width);
		else
			batch.draw(this.on, tx, ty, width, width);
		
		// Resets the tint so later draws in the same batch are not faded.
		batch.setColor(Color.WHITE);
	}
	
	@Override public void render(SpriteBatch batch) {			
		
		// NOT_STARTED uses the active path, and with counter at 0 that shows the whole lit star.
		if (this.state == State.DISAPPEAR_OUT_OF_TIME || this.state == State.DISAPPEAR_PICKED)
			render_Disappear(batch);
		else
			render_Active(batch);
	}
	

	@Override public boolean isWithinMyBounds(float x, float y) {
		// Only an ACTIVE star can be hit. Stars that are not started or are fading ignore touches.
		return this.state == State.ACTIVE ? super.isWithinMyBounds(x, y) : false;
	}
	
	public void disappear() {
		this.state = State.DISAPPEAR_PICKED;
		this.disappear_counter = DISAPPEAR_TIME;
	}
	
	/**
	 * Puts the star back to waiting for start(). Phase and the glow angle are left as they are.
	 */
	public void restart() {
		this.counter = 0.0f;
		this.state = State.NOT_STARTED;
		this.disappear_counter = 0.0f;
	}

}
