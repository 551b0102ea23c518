/*
 * A libGDX application and gesture listener that owns the current screen and routes each frame and
 * each gesture to it. The constructor picks an asset folder and scale from the screen width and
 * reads the sound, music and lite settings from storage. create() loads shared textures, registers
 * this object for gestures, builds the main and level-choice screens plus a start screen, and
 * starts looping music. Navigation methods replace screen, remembering a menu in previous so
 * back() can return to it. Settings toggles flip a field and persist it through QuataraStorage.
 */
package com.quatara;

import com.quatara.game.GameScreen;
import com.quatara.screens.Dalmevia_Screen;
import com.quatara.screens.FinalScreen;
import com.quatara.screens.GRB_Screen;
import com.quatara.screens.Tutorial_Screen;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.FPSLogger;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.mireren.common.SizeLoader;

public class QuataraGame implements ApplicationListener, GestureDetector.GestureListener {
	public static enum Target {GOOGLE,AMAZON,UBINURI}	
	/**
	 * Mutable: the constructor may switch it off from storage, and LevelButton and loadLevel read
	 * it to gate levels past LEVELS_IN_DEMO.
	 */
	public static boolean IS_LITE = true;
	public static final String IS_LITE_KEY = "is_lite";
	public static final Target TARGET = Target.GOOGLE;
	public static final int LEVELS_IN_DEMO = 12;
	public static final int LEVELS = 12*6;
	
	public final QuataraStorage storage;
	public final ActivityWrapper activity;
	private final FPSLogger fpslogger;
	
	private Screen screen;
	private LevelChoiceScreen levelChoice;
	public MainScreen mainScreen;
	
	private Music music;
	
	private boolean playMusic, playSound;
	public boolean showBackground, useShader;
	/**
	 * The menu, main or level choice, that a level or tutorial returns to on back().
	 */
	private Screen previous;
	private final float screen_width,screen_height;
	
	public final SizeLoader loader;
	public final int scale;
	private boolean has_Focus;
	
	public boolean getPlaySound()
	{
		return playSound;
	}
	
	public boolean getPlayMusic()
	{
		return playMusic;
	}
	
	public void changeUseShader()
	{
		// Enabling only sticks when GL20 is available; without it the flag stays false and false
		// is saved.
		useShader = !useShader && Gdx.gl20 != null;
		storage.saveUseShader(useShader);
	}

	public void changeShowBackground()
	{
		showBackground = !showBackground;
		storage.saveShowBackground(showBackground);
	}

	public void changePlayMusic()
	{
		playMusic = !playMusic;
		storage.saveMusicSettings(playMusic);
		if(music != null)
		{
			if(playMusic)
			{
				music.play();
			}
			else
			{
				music.stop();
			}
		}
	}

	public void changePlaySound()
	{
		playSound = !playSound;
		storage.saveSoundSettings(playSound);
	}
	
	
	
	public QuataraGame(ActivityWrapper activity, QuataraStorage storage, float width, float height)
	{
		this.screen_width = width;
		this.screen_height = height;
		this.storage = storage;
		this.activity = activity;
		fpslogger = new FPSLogger();
		
		playMusic = storage.getPlayMusic();
		playSound = storage.getPlaySounds();
		// Width picks the asset set: below 500 uses small/ at scale 4, 500 to 800 normal/ at 2,
		// and 801 up big/ at 1, so a width of 800 gets normal/.
		if(width< 500)
		{
			loader = new SizeLoader("small/", 4);
			scale = 4;
		}
		else if(width < 801)
		{
			loader = new SizeLoader("normal/", 2);
			scale = 2;
		}
		else
		{
			loader = new SizeLoader("big/", 1);
			scale = 1;
		}
		
		// Storage can only turn lite off: the saved value, default true, is read only while the
		// built-in flag is set.
		if(IS_LITE)
		{
			IS_LITE = storage.read_Boolean(IS_LITE_KEY, true);
		}
		
		has_Focus = true;
	}

	@Override
	public void create()
	{
		showBackground = storage.getShowBackground();
		useShader = storage.getUseShader() && Gdx.gl20 != null;
		
		
		MainScreen.load(loader, scale);
		LevelChoiceScreen.load(loader, scale);
		GameScreen.load(loader, scale);

		// Every gesture now reaches this object, which forwards it to whichever screen is current.
		Gdx.input.setInputProcessor(new GestureDetector(this));
		
		
		mainScreen = new MainScreen(this, screen_width, screen_height);
		levelChoice = new LevelChoiceScreen(this, screen_width, screen_height);
		if(TARGET==Target.UBINURI)
		{
			screen = new GRB_Screen(this, screen_width, screen_height);
		}
		else
		{
			screen = new Dalmevia_Screen(this, screen_width, screen_height);
		}
		
		// If the music file fails to load, the error is printed and music stays null, which each
		// later music call checks.
		try
		{
			music = Gdx.audio.newMusic(Gdx.files.internal("sounds/loop.mp3"));
			music.setVolume(0.5f);
			music.setLooping(true);
			if(playMusic)
			{
				music.play();
			}
		}
		catch(Exception e)
		{
			System.out.println(""+e);
		}
	}

	
	private void openLevel(int level, int aslevel)
	{
		System.gc();
		GameScreen gameScreen = new GameScreen(this,level, aslevel, screen_width, screen_height);	
		System.gc();
		screen  = gameScreen;
	}
	
	public void loadLevel(int level)
	{
		// Only a menu is remembered as previous, so moving from level to level keeps the menu that
		// started the run.
		if(screen == mainScreen ||screen==levelChoice)
		{
			previous  = screen;
		}
		// Lite builds send levels past the demo to level choice series 1 instead, so loadLevel(13)
		// opens no game.
		if(IS_LITE && level > LEVELS_IN_DEMO)
		{
			levelChoice.currentSeries = 1;
			screen = levelChoice;
		}
		else
		{
			openLevel(level, level);
		}
	}
	
	public void showLevelMenu(int series)
	{
		levelChoice.currentSeries = series;
		screen = levelChoice;
	}
	
	public void showTutorial()
	{
		if(screen == mainScreen ||screen==levelChoice)
		{
			previous  = screen;
		}
		screen = new Tutorial_Screen(this,screen_width, screen_height);
	}
	
	public void showFinalScreen()
	{
		screen = new FinalScreen(this,screen_width, screen_height);
	}
	
	public void showMainMenu()
	{
		screen  = mainScreen;
	}
	
	@Override
	public void dispose()
	{
		if(music != null)
		{
			music.stop();
			music.dispose();
			music = null;
		}
	}	
	@Override
	public void pause()
	{
		if(music != null)
		{
			music.pause();
		}
	}

	public void on_Focus_Changed(boolean has_Focus)
	{
		this.has_Focus = has_Focus;
		// Regaining focus restarts music only when it is enabled; losing focus pauses it, and
		// render stops ticking while has_Focus is false.
		if(has_Focus)
		{
			if(music != null && playMusic)
			{
				music.play();
			}
		}
		else
		{
			if(music != null)
			{
				music.pause();
			}
		}
	}
	
	@Override
	public void resume()
	{
		
	}
	@Override
	public void render()
	{	
		// The screen draws every frame, but its tick with the frame's delta time runs only while
		// focused.
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		screen.render();
		float dt = Gdx.graphics.getDeltaTime();
		if(has_Focus)
		{
			screen.tick(dt);
		}
	}
	@Override
	public void resize(int width, int height)
	{
		
	}

	/**
	 * Back from the tutorial or a level returns to previous, falling back to the main menu or
	 * level choice; the final screen only gets exit(); level choice goes to the main menu; any
	 * other screen exits the app.
	 */
	public void back()
	{
		if(screen instanceof Tutorial_Screen)
		{
			((Tutorial_Screen) screen).exit();
			if(previous != null)
			{
				screen = previous;
			}
			else
			{
				this.screen  = mainScreen;
			}
			
		}
		else if(screen instanceof FinalScreen)
		{
			((FinalScreen) screen).exit();
		}
		else if(screen instanceof GameScreen)
		{
			((GameScreen) screen).exit();
			// Points level choice at the series holding the level just left, so level 1 maps to
			// series 0.
			levelChoice.currentSeries = (((GameScreen) screen).aslevel-1)/LevelChoiceScreen.LEVELS_IN_SERIES;
			if(previous != null)
			{
				screen = previous;
			}
			else
			{
				screen = levelChoice;
			}
		}
		else if(screen instanceof LevelChoiceScreen)
		{
			this.screen  = mainScreen;
		}
		else
		{
			Gdx.app.exit();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.input.GestureDetector.GestureListener#fling(float, float)
	 */
	@Override
	public boolean fling(float velocityX, float velocityY, int button)
	{
		return screen.fling(velocityX, velocityY);
	}
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.input.GestureDetector.GestureListener#longPress(int, int)
	 */
	@Override
	public boolean longPress(float x, float y)
	{
		// Gesture coordinates are truncated to int before being forwarded to the screen.
		return screen.longPress((int) x, (int) y);
	}
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.input.GestureDetector.GestureListener#pan(int, int, int, int)
	 */
	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY)
	{
		return screen.pan((int) x, (int) y, (int) deltaX, (int) deltaY);
	}
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.input.GestureDetector.GestureListener#tap(int, int, int)
	 */
	@Override
	public boolean tap(float x, float y, int count, int button)
	{
		return screen.tap((int) x, (int) y, count);
	}
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.input.GestureDetector.GestureListener#touchDown(int, int, int)
	 */
	@Override
	public boolean touchDown(float x, float y, int pointer, int button)
	{
		return screen.touchDown((int) x, (int) y, pointer);
	}
	/* (non-Javadoc)
	 * @see com.badlogic.gdx.input.GestureDetector.GestureListener#zoom(float, float)
	 */
	@Override
	public boolean zoom(float initialDistance, float distance)
	{
		return screen.zoom(initialDistance, distance);
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button)
	{
		// Pan stop and pinch are not forwarded and report the event as unhandled.
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2)
	{
		return false;
	}

	@Override
	public void pinchStop()
	{
	}
}
