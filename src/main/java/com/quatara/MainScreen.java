/*
 * Draws the title menu: a tiled background, the game logo with an optional glow, a play/levels
 * button set chosen by QuataraGame.IS_LITE, a bottom row of share and store buttons, and a column
 * of settings toggles. Static load must run before construction, because the constructor hands the
 * loaded regions to the buttons. World coordinates are centred on the origin with a width of 1.
 * touchDown stores the first button that accepts a press in current; tap releases it with
 * touch_Up, while zoom, fling, long press or pan cancel it instead.
 */
package com.quatara;

import com.quatara.buttons.Abstract_Button;
import com.quatara.buttons.Button;
import com.quatara.buttons.Toggle;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.collision.Ray;
import com.mireren.common.Loader;
import com.mireren.common.SizeLoader;

import java.util.ArrayList;
import java.util.List;

public class MainScreen implements Screen {

	public static TextureRegion rateButton, otherAppsButton;
	public static TextureRegion full_Free, logoglow, lite, gamelogo;

	public static TextureRegion facebook, twitter;

	public static TextureRegion musicOn, musicOff, soundOn, soundOff;	
	public static TextureRegion getFull, backOn, backOff;
	public static TextureRegion lightOn, lightOff;
	public static TextureRegion locked, unlocked, stars0, stars1, stars2, stars3,
	click2;

	public static TextureRegion clickImage;
	public static TextureRegion[][] numbers;
	public static TextureRegion BACK;

	public static TextureRegion playButton, levelsButton;
	public static Sound click, star_Sound;




	/**
	 * At scale 4, most menu images come from fixed "normal" assets through the static Loader at
	 * half the pixel size; other scales go through the SizeLoader with the "menu" paths. The logo
	 * and full_Free images pick their own folders, and for scales 1, 2 and 4 they use big, normal
	 * and small assets.
	 */
	public static void load(SizeLoader loader, int scale) {
		if(scale == 4) {
			BACK = loader.load("game/Clusters3b.png",16, 16);
			levelsButton =  Loader.load("normal/menu/ButtonMenu.png", 128, 128);
			playButton =  Loader.load("normal/menu/ButtonPlay.png", 128, 128);
			clickImage =  Loader.load("normal/menu/click.png", 128, 128);
			soundOn =  Loader.load("normal/menu/ButtonSound.png", 64, 64);
			soundOff =  Loader.load("normal/menu/ButtonSoundOff.png", 64, 64);
			musicOn =  Loader.load("normal/menu/ButtonMusic.png", 64, 64);
			musicOff =  Loader.load("normal/menu/ButtonMusicOff.png", 64, 64);
			backOn =  Loader.load("normal/menu/ButtonBack.png", 64, 64);
			backOff =  Loader.load("normal/menu/ButtonBackOff.png", 64, 64);
			lightOn =  Loader.load("normal/menu/ButtonLight.png", 64, 64);
			lightOff =  Loader.load("normal/menu/ButtonLightOff.png", 64, 64);
		}
		else {
			BACK = loader.load("game/Clusters3.png",32, 32);
			levelsButton =  loader.load("menu/ButtonMenu.png", 256, 256);
			playButton =  loader.load("menu/ButtonPlay.png", 256, 256);
			clickImage =  loader.load("menu/click.png", 256, 256);
			soundOn =  loader.load("menu/ButtonSound.png", 128, 128);
			soundOff =  loader.load("menu/ButtonSoundOff.png", 128, 128);
			musicOn =  loader.load("menu/ButtonMusic.png", 128, 128);
			musicOff =  loader.load("menu/ButtonMusicOff.png", 128, 128);
			backOn =  loader.load("menu/ButtonBack.png", 128, 128);
			backOff =  loader.load("menu/ButtonBackOff.png", 128, 128);
			lightOn =  loader.load("menu/ButtonLight.png", 128, 128);
			lightOff =  loader.load("menu/ButtonLightOff.png", 128, 128);
		}
		if(scale == 4) {
			getFull = Loader.load("normal/menu/getFull.png", 128, 128);
		}
		else {
			getFull =  loader.load("menu/getFull.png", 256, 256);
		}
		if(scale == 4) {
			full_Free = Loader.load("small/fullfree.png", 64, 64);
		}
		else if(scale ==2) {
			full_Free = Loader.load("normal/fullfree.png", 128, 128);
		}
		else {
			full_Free =  Loader.load("big/fullfree.png", 256, 256);
		}
		rateButton =  loader.load("menu/ButtonRate.png", 256, 256);

		otherAppsButton =  loader.load("menu/ButtonApps.png", 256, 256);

		facebook =  loader.load("menu/facebook.png", 256, 256);

		twitter =  loader.load("menu/twitter.png", 256, 256);
		locked =  loader.load("menu/levelbuttonLocked.png", 512, 512);
		unlocked =  loader.load("menu/levelbuttonNew.png", 512, 512);

		stars0 =  loader.load("menu/levelbutton.png", 512, 512);
		stars1 =  loader.load("menu/levelbutton1.png", 512, 512);
		stars2 =  loader.load("menu/levelbutton2.png", 512, 512);
		stars3 =  loader.load("menu/levelbutton3.png", 512, 512);

		numbers =  loader.splitX("menu/numbers.png", 200, 250);

		click2 =  loader.load("menu/click2.png", 256, 256);

		if(scale == 1) {
			gamelogo = Loader.load("big/Quatara.png", 768, 192);
			logoglow = Loader.load("big/QuataraLight.png", 1024, 256);
			lite = Loader.load("big/Lite.png", 256, 128);
		}
		else if(scale == 2){
			gamelogo = Loader.load("normal/Quatara.png", 480, 120);
			logoglow = Loader.load("normal/QuataraLight.png", 800, 200); 
			lite = Loader.load("normal/Lite.png", 160, 80);
		}
		else {
			gamelogo = Loader.load("small/Quatara.png", 288, 72);
			logoglow = Loader.load("small/QuataraLight.png", 480, 120);
			lite = Loader.load("small/Lite.png", 96, 48);
		}

		star_Sound
		= Gdx.audio.newSound(Gdx.files.internal("sounds/teleport.mp3"));
		// Both fields refer to one Sound, so click and star_Sound play the same sample.
		click = star_Sound;

	}


	public final QuataraGame game;
	private final float WIDTH;
	private final float HEIGHT;
	private final OrthographicCamera camera;
	private final SpriteBatch batch;
	private final float tileSize;

	private final List<LevelButton> level_Buttons;
	private final List<Abstract_Button> buttons, lite_Buttons, general_Buttons;


	public MainScreen(QuataraGame game, float screen_w, float screen_h) {
		this.game = game;
		WIDTH = 1;
		// HEIGHT is the aspect ratio, and the camera stays at the origin, so the view spans x
		// -0.5..0.5 and y -HEIGHT/2..HEIGHT/2.
		HEIGHT = screen_h / screen_w;
		camera = new OrthographicCamera(WIDTH, HEIGHT);
		batch = new SpriteBatch();
		// One world unit spans screen_w pixels, so a pixel size divided by screen_w gives the tile
		// size in units; the 16 px size at scale 4 matches the 16×16 BACK region loaded for that
		// scale.
		if(game.scale == 4) {
			tileSize = 16.0f /screen_w;	
		}
		else {
			tileSize = 32.0f /screen_w;	

		}
		level_Buttons = new ArrayList<LevelButton>();
		buttons = new ArrayList<Abstract_Button>();
		lite_Buttons = new ArrayList<Abstract_Button>();
		general_Buttons = new ArrayList<Abstract_Button>();

		// The bottom buttons go into general_Buttons before the settings toggles, and touchDown
		// tries them in that list order.
		build_Main_Buttons();
		build_Bottom_buttons();
		build_Settings_Buttons();
	}

	private void build_Settings_Buttons() {

		// The settings toggles form a column at the top right: x = 0.5 - 0.08 = 0.42 lets the
		// 0.08-wide toggles reach the right edge, and each following toggle sits 0.08 lower.
		Toggle sound = new Toggle(soundOn, soundOff,WIDTH/2 - 0.08f, HEIGHT/2 - 0.08f, 0.08f, 0.08f);
		sound.set_Listener(new Toggle.Listener() {

			@Override
			public void toggle() {
				game.changePlaySound();
			}

			@Override
			public boolean get_State() {
				return game.getPlaySound();
			}
		});
		general_Buttons.add(sound);

		Toggle music = new Toggle(musicOn, musicOff,
				WIDTH/2 - 0.08f, HEIGHT/2 - 0.16f, 0.08f, 0.08f);
		music.set_Listener(new Toggle.Listener() {

			@Override
			public void toggle() {
				game.changePlayMusic();
			}

			@Override
			public boolean get_State() {
				return game.getPlayMusic();
			}
		});
		general_Buttons.add(music);

		Toggle background = new Toggle(backOn, backOff,WIDTH/2 - 0.08f, HEIGHT/2 - 0.24f, 0.08f, 0.08f);
		background.set_Listener(new Toggle.Listener() {

			@Override
			public void toggle() {
				game.changeShowBackground();
			}

			@Override
			public boolean get_State() {
				return game.showBackground;
			}
		});
		general_Buttons.add(background);

		// The shader toggle is added only when a GL 2.0 context exists; otherwise the column holds
		// three toggles.
		if(Gdx.gl20 != null) {
			Toggle light = new Toggle(lightOn, lightOff, WIDTH/2 - 0.08f, HEIGHT/2 - 0.32f, 0.08f, 0.08f);
			light.set_Listener(new Toggle.Listener() {

				@Override
				public void toggle() {
					game.changeUseShader();
				}

				@Override
				public boolean get_State() {
					return game.useShader;
				}
			});
			general_Buttons.add(light);
		}
		

	}


	private void build_Bottom_buttons() {
		// x positions -0.24, -0.12, 0 and 0.12 at width 0.12 make a row from -0.24 to 0.24 centred
		// on the bottom edge, reading left to right: other apps, twitter, facebook, rate.
		final float SIZE = 0.12f;
		Button other_Apps = new Button(otherAppsButton,
				-2 * SIZE , -HEIGHT/2, SIZE, SIZE, clickImage);
		other_Apps.set_Listener(new Button.Listener() {

			@Override
			public void on_Click() {
				if(game.getPlaySound()) {
					click.play();
				}
				game.activity.otherapps();
			}
		});
		general_Buttons.add(other_Apps);

		Button rate = new Button(rateButton,
				SIZE , -HEIGHT/2, SIZE, SIZE, clickImage);
		rate.set_Listener(new Button.Listener() {

			@Override
			public void on_Click() {
				game.activity.rate();
			}
		});
		general_Buttons.add(rate);

		Button facebook_Button = new Button(facebook,
				0 , -HEIGHT/2, SIZE, SIZE, clickImage);
		facebook_Button.set_Listener(new Button.Listener() {
			@Override
			public void on_Click() {
				if(game.getPlaySound()) {
					click.play();
				}
				game.activity.facebook();

			}
		});
		general_Buttons.add(facebook_Button);


		Button twitter_Button = new Button(twitter,
				-SIZE, -HEIGHT/2, SIZE, SIZE, clickImage);
		twitter_Button.set_Listener(new Button.Listener() {
			@Override
			public void on_Click() {
				if(game.getPlaySound()) {
					click.play();
				}
				game.activity.twitter();
			}
		});
		general_Buttons.add(twitter_Button);

	}


	private void build_Main_Buttons() {
		// The full set puts play at -0.19 and levels at 0, together spanning -0.19..0.19. The lite
		// set puts get_Full, play and levels at -0.285, -0.095 and 0.095, so three 0.19-wide
		// buttons span -0.285..0.285.
		final float BUTTON_SIZE = 0.19f;
		Button play = new Button(playButton, -0.19f, -0.11f, BUTTON_SIZE, BUTTON_SIZE, clickImage);
		play.set_Listener(new Button.Listener() {

			@Override
			public void on_Click() {
				if(game.getPlaySound()) {
					click.play();
				}
				// A status above 1 for level 1 sends the player to the level findContinueLevel
				// returns; otherwise the tutorial opens.
				if(game.storage.getLevelStatus(1) > 1) {
					game.loadLevel(game.storage.findContinueLevel());
				}
				else {
					game.showTutorial();
				}
			}
		});
		buttons.add(play);

		Button levels = new Button(levelsButton, 0, -0.11f, BUTTON_SIZE, BUTTON_SIZE, clickImage);
		levels.set_Listener(new Button.Listener() {

			@Override
			public void on_Click() {
				if(game.getPlaySound()) {
					click.play();
				}
				// Integer division turns the 1-based continue level into a 0-based series index:
				// level 12 gives 11/12 = 0, and level 13 gives 12/12 = 1.
				game.showLevelMenu((game.storage.findContinueLevel() - 1)/LevelChoiceScreen.LEVELS_IN_SERIES);
			}
		});
		buttons.add(levels);

		Button lite_play = new Button(playButton, 
				-0.095f, -0.11f, BUTTON_SIZE, BUTTON_SIZE, clickImage);
		lite_play.set_Listener(new Button.Listener() {

			@Override
			public void on_Click() {
				if(game.getPlaySound()) {
					click.play();
				}
				if(game.storage.getLevelStatus(1) > 1) {
					game.loadLevel(game.storage.findContinueLevel());
				}
				else {
					game.showTutorial();
				}
			}
		});
		lite_Buttons.add(lite_play);

		Button lite_levels = new Button(levelsButton, 
				0.095f, -0.11f, BUTTON_SIZE, BUTTON_SIZE, clickImage);
		lite_levels.set_Listener(new Button.Listener() {

			@Override
			public void on_Click() {
				if(game.getPlaySound()) {
					click.play();
				}
				game.showLevelMenu((game.storage.findContinueLevel() - 1)/LevelChoiceScreen.LEVELS_IN_SERIES);
			}
		});
		lite_Buttons.add(lite_levels);

		Button get_Full = new Button(getFull, 
				-0.285f, -0.11f, BUTTON_SIZE, BUTTON_SIZE, clickImage);
		get_Full.set_Listener(new Button.Listener() {

			@Override
			public void on_Click() {
				if(game.getPlaySound()) {
					click.play();
				}
				game.activity.getFull();
			}
		});
		lite_Buttons.add(get_Full);


	}

	@Override
	public void tick(float dt) {
		for(LevelButton button : level_Buttons) {
			button.tick(dt);
		}
	}


	void drawBackground() {
		if(game.showBackground) {
			for (float x = -WIDTH/2; x < WIDTH/2; x+=tileSize) {
				for (float y = -HEIGHT/2; y < HEIGHT/2; y+=tileSize) {
					batch.draw(BACK, x,y,tileSize,tileSize);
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
		if(game.useShader) {
			// The glow (1 × 0.25 at -0.5, 0.05) and the logo (0.6 × 0.15 at -0.3, 0.1) share the
			// centre (0, 0.175), and drawing the glow first keeps it behind the logo.
			batch.draw(logoglow, -0.5f, 0.05f, 1f, 0.25f);

		}
		batch.draw(gamelogo,-0.3f, 0.1f, 0.6f, 0.15f);
		for(LevelButton button : level_Buttons) {
			button.render(batch);
		}
		float dt = Gdx.graphics.getDeltaTime();
		// Only one of the two main sets is drawn, and touchDown tests that same set, so the hidden
		// set never gets input.
		if(QuataraGame.IS_LITE ) {
			for(Abstract_Button button : lite_Buttons) {
				button.draw(batch, dt);
			}
		}
		else {
			for(Abstract_Button button : buttons) {
				button.draw(batch, dt);
			}
		}

		for(Abstract_Button button : general_Buttons) {
			button.draw(batch, dt);
		}
		batch.end();
	}

	/**
	 * The button that accepted the last touchDown and is waiting for a tap; null when no button
	 * accepted it.
	 */
	private Abstract_Button current;

	@Override
	public boolean tap(int sx, int sy, int count) {
		Ray ray = camera.getPickRay(sx, sy);
		float x = ray.origin.x;
		float y = ray.origin.y;
		if(current != null) {
			// current is cleared before touch_Up runs, so anything that touch_Up sets off finds no
			// pending button.
			Abstract_Button button = current;
			current = null;
			button.touch_Up(x, y);
		}
		return false;
	}

	@Override
	public boolean touchDown(int sx, int sy, int pointer) {
		Ray ray = camera.getPickRay(sx, sy);
		float x = ray.origin.x;
		float y = ray.origin.y;
		// Reset first so that a press missing every button leaves nothing pending; the first
		// button whose touch_Down accepts wins, with general buttons tried before the main set.
		current = null;
		for(Abstract_Button button : general_Buttons) {
			if(button.touch_Down(x, y)) {
				current = button;
				return true;
			}
		}
		if(QuataraGame.IS_LITE) {
			for(Abstract_Button button : lite_Buttons) {
				if(button.touch_Down(x, y)) {
					current = button;
					return true;
				}
			}
		}
		else {
			for(Abstract_Button button : buttons) {
				if(button.touch_Down(x, y)) {
					current = button;
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Cancels the pending button but leaves current set; the next touchDown resets it.
	 */
	private void cancel_Current_Button() {
		if(current != null) {
			current.cancel();
		}
	}
	@Override
	public boolean zoom(float initialDistance, float distance) {
		cancel_Current_Button();
		return false;
	}


	@Override
	public boolean fling(float velocityX, float velocityY) {
		cancel_Current_Button();
		return false;
	}

	@Override
	public boolean longPress(int x, int y) {
		cancel_Current_Button();
		return false;
	}


	@Override
	public boolean pan(int x, int y, int deltaX, int deltaY) {
		cancel_Current_Button();
		return false;
	}
}
