/*
 * Starts the game in a desktop window. A QuataraGame is built over LWJGL3 preferences kept under
 * the .prefs/ folder and a plain ActivityWrapper. Its create() is extended to put an Escape
 * handler ahead of the game's own input processor, and the window's focus changes are passed to
 * the game before the application starts it.
 */
package com.quatara;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;

/**
 * Runs the game in a desktop window of 800x480. Escape stands for Android's back key.
 */
public class Desktop_Start
{
	public static void main(String[] args)
	{
		ActivityWrapper activity = new ActivityWrapper();
		QuataraStorage storage = new QuataraStorage(
				new Preferences_Storage(new Lwjgl3Preferences(Preferences_Storage.NAME, ".prefs/")));
		final QuataraGame game = new QuataraGame(activity, storage, 800, 480)
		{
			@Override
			public void create()
			{
				// super.create() has to run first, because the multiplexer is built from whatever
				// processor Gdx.input holds at this point.
				super.create();
				// The back key goes in front of the GestureDetector that create() installed.
				Gdx.input.setInputProcessor(new InputMultiplexer(new InputAdapter()
				{
					@Override
					public boolean keyDown(int keycode)
					{
						if(keycode != Input.Keys.ESCAPE)
						{
							// Other keys return false, so the multiplexer offers them to the
							// game's own processor.
							return false;
						}
						back();
						return true;
					}
				}, Gdx.input.getInputProcessor()));
			}
		};
		
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Mirror Boxes");
		config.setWindowedMode(800, 480);
		config.setWindowListener(new Lwjgl3WindowAdapter()
		{
			@Override
			public void focusLost()
			{
				game.on_Focus_Changed(false);
			}
			
			@Override
			public void focusGained()
			{
				game.on_Focus_Changed(true);
			}
		});
		new Lwjgl3Application(game, config);
	}
}
