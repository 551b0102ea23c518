/*
 * Shows a level-selection menu of SERIES series, each holding LEVELS_IN_SERIES level buttons, plus
 * a bottom row of toggles that pick which series is shown. Static load must run before
 * construction, since the constructor reads series_Buttons_Images. Every series is built up front,
 * and tick, render and input then use only the list at currentSeries. Taps are mapped to world
 * coordinates and offered to the level buttons first, then to the toggles.
 */
package com.quatara;

import com.quatara.buttons.Toggle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.collision.Ray;
import com.mireren.common.Loader;
import com.mireren.common.SizeLoader;

import java.util.ArrayList;
import java.util.List;

public class LevelChoiceScreen implements Screen {

	public static TextureRegion locked, unlocked, stars0, stars1, stars2, stars3,
			click2, star;

	public static TextureRegion[][] numbers;
	public static TextureRegion[][] series_Buttons_Images;
	/**
	 * Only scales 1, 2 and 4 assign series_Buttons_Images, and make_Series_Buttons needs at least
	 * SERIES rows of two regions in it.
	 */
	public static void load(SizeLoader loader, int scale) {
		locked =  loader.load("menu/levelbuttonLocked.png", 512, 512);
		unlocked =  loader.load("menu/levelbuttonNew.png", 512, 512);

		stars0 =  loader.load("menu/levelbutton.png", 512, 512);
		stars1 =  loader.load("menu/levelbutton1.png", 512, 512);
		stars2 =  loader.load("menu/levelbutton2.png", 512, 512);
		stars3 =  loader.load("menu/levelbutton3.png", 512, 512);

		numbers =  loader.splitX("menu/numbers.png", 200, 250);

		click2 =  loader.load("menu/click2.png", 256, 256);

		if(scale == 1) {
			series_Buttons_Images = Loader.splitX("big/buttons.png", 230, 115);
		}
		else if(scale == 2) {
			series_Buttons_Images = Loader.splitX("normal/buttons.png", 144, 72);		}
		else if(scale == 4) {
			series_Buttons_Images = Loader.splitX("small/buttons.png", 86, 43);		}
	}


	private final List<List<LevelButton>> series = new ArrayList<List<LevelButton>>();

	private final List<Toggle> series_Buttons;

	/**
	 * Toggle i starts at x = 0.04 + 0.15·i, so series 5 starts at 0.79; at 0.18 wide, neighbouring
	 * toggles overlap by 0.03. Column 0 of each row is the on image and column 1 the off image.
	 */
	private void make_Series_Buttons() {
		for(int i=0;i<SERIES;i++) {
			TextureRegion on = series_Buttons_Images[i][0];
			TextureRegion off = series_Buttons_Images[i][1];
			Toggle toggle =new Toggle(on, off,0.04f + (0.15f)*i, 0.03f, 0.18f, 0.09f);
			toggle.set_Listener(new Series_Button_Listener(i));
			series_Buttons.add(toggle);
		}
	}

	/**
	 * Must stay within 0..SERIES-1, or series.get throws in tick, render and the input handlers.
	 */
	public int currentSeries;

	/**
	 * Makes the toggles act as a radio group: only the toggle whose index equals currentSeries
	 * reports on, and toggling one switches currentSeries to its index.
	 */
	private class Series_Button_Listener implements Toggle.Listener {
		private final int series;
		public Series_Button_Listener(int series) {
			this.series = series;

		}
		@Override
		public boolean get_State() {
			return currentSeries == series;
		}

		@Override
		public void toggle() {
			if(game.getPlaySound()) {
				MainScreen.click.play();
			}
			currentSeries = series;
		}
	}

	private final OrthographicCamera camera;
	private final SpriteBatch batch;
	private final float screen_w, screen_h;
	public final QuataraGame game;
	private final float height;
	public static final int LEVELS_IN_SERIES = 12, SERIES = 6;

	public LevelChoiceScreen(QuataraGame game, float screen_w, float screen_h) {
		series_Buttons = new ArrayList<Toggle>();
		this.game = game;
		this.screen_w = screen_w;
		this.screen_h = screen_h;

		batch = new SpriteBatch();
		height = screen_h / screen_w;
		camera = new OrthographicCamera(1, height);

		// Centres the view on (0.5, 0.3), so it spans x 0..1 and y 0.3 ± height/2.
		camera.translate(0.5f, 0.3f, 0);
		currentSeries =0;
		for(int s=0; s<SERIES; s++) {
			List<LevelButton> levels = new ArrayList<LevelButton>();
			for(int i=1; i<=LEVELS_IN_SERIES; i++) {
				// Level numbers are 1-based and run on across series, so series 2 holds levels 25
				// to 36.
				levels.add(new LevelButton(this,(s*LEVELS_IN_SERIES) + i));
			}
			series.add(levels);
		}
		make_Series_Buttons();
	}

	@Override
	public void tick(float dt) {
		for(LevelButton button : series.get(currentSeries)) {
			button.tick(dt);
		}
	}

	private void drawBackground() {
		if(game.showBackground) {
			float tileSize;
			// One world unit spans screen_w pixels, so dividing by screen_w keeps tiles 16 or 32
			// pixels wide; 32 px on a 640 px screen gives 0.05 units.
			if(game.scale == 4) {
				tileSize =16.0f /screen_w;	
			}
			else {
				tileSize =32.0f /screen_w;	

			}
			for(float x = 0; x < 1f; x+=tileSize) {
				// Runs from -height to 0.2 + height, past both edges of the visible band 0.3 ±
				// height/2, so no strip is left untiled.
				for(float y = -height; y < 0.2f + height; y+=tileSize) {
					batch.draw(MainScreen.BACK,x,y, tileSize, tileSize);
				}
			}
		}
	}

	@Override
	public void render() {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		drawBackground();

		for(LevelButton button : series.get(currentSeries)) {

			button.render(batch);
		}
		for(Toggle toggle : series_Buttons) {
			toggle.draw(batch, 0);
		}
		batch.end();
	}

	@Override
	public boolean tap(int sx, int sy, int count) {
		Ray ray = camera.getPickRay(sx, sy);
		float x = ray.origin.x;
		float y = ray.origin.y;
		// The first level button that reports a hit consumes the tap and plays the click; the
		// toggles see the tap only when no level button was hit.
		for(LevelButton button : series.get(currentSeries)) {
			if(button.click(x, y)) {
				if(game.getPlaySound()) {
					MainScreen.click.play();
				}
				return true;
			}
		}
		for(Toggle s : series_Buttons) {
			s.touch_Up(x, y);
		}
		return false;
	}

	@Override
	public boolean touchDown(int sx, int sy, int pointer) {
		Ray ray = camera.getPickRay(sx, sy);
		for(LevelButton button : series.get(currentSeries)) {

			// Only the button under the finger stays highlighted, and the press is always reported
			// as handled.
			if(button.isWithinMyBounds(ray.origin.x, ray.origin.y)) {
				button.hightLight = true;
			}
			else {
				button.hightLight = false;
			}

		}
		return true;
	}

	// A drag, fling or long press ends the press without a tap, so no button stays highlighted.
	private void clear_Highlight() {
		for(LevelButton button : series.get(currentSeries)) {
			button.hightLight = false;
		}
	}

	@Override
	public boolean fling(float velocityX, float velocityY) {
		clear_Highlight();
		return false;
	}

	@Override
	public boolean longPress(int x, int y) {
		clear_Highlight();
		return false;
	}

	@Override
	public boolean pan(int sx, int sy, int deltaX, int deltaY) {
		clear_Highlight();
		return true;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}
}
