/*
 * Counts the gold stars earned and draws them as three slots in the top right. start() and reset()
 * pass through to each Star on the screen, starting them or restoring them to NOT_STARTED.
 */
package com.quatara.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Stars {
	
	private static final float W = 0.05f;
	
	private int stars;
	
	public boolean is_Started;

	private final GameScreen screen;
	
	public Stars(GameScreen screen) {
		this.screen = screen;		
		this.is_Started = false;
		this.stars        = 0;
	}
	
	public void tick(float dt) { }
	
	public void render(SpriteBatch batch) {
		// Slots go right to left at x 0.95, 0.90 and 0.85. The first `stars` slots use the filled
		// image and the rest use the empty one.
		for (int i = 0; i < 3; ++i) {
			float x = 0.95f - (i * W);
			if (i < stars) {
				batch.draw(GameScreen.GOLD_STAR[0], x, 0.55f, W, W);
			} else {
				batch.draw(GameScreen.GOLD_STAR[1], x, 0.55f, W, W);
			}			
		}
	}
	
	public void start() {
		is_Started = true;
		for (Star star : this.screen.stars)
			star.start();
	}
	
	public void pause() { }
	
	public void reset() {
		this.is_Started = false;
		this.stars        = 0;
		
		for (Star star : this.screen.stars)
			star.restart();
	}

	public void add_Star() {
		this.stars += 1;
	}

	public int stars() { return this.stars; }

}
