/*
 * Steps through four tutorial pages on touch. A counter from 0 to 3 selects which region render
 * draws, in a camera one unit wide with the display's aspect ratio. The touch that moves the
 * counter past 3 frees every texture and the batch, then loads level 1. tap and the other gestures
 * do nothing.
 */
package com.quatara.screens;

import com.quatara.QuataraGame;
import com.quatara.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mireren.common.Loader;

public class Tutorial_Screen implements Screen
{
	private SpriteBatch batch;
	private OrthographicCamera camera;
	
	/**
	 * Page index: 0 shows the first image, 1 the text strip, and 2 and 3 the second and third
	 * images.
	 */
	private int screen;
	private TextureRegion[] screens;
	private final QuataraGame game;
	
	private TextureRegion text;
	
	public Tutorial_Screen(QuataraGame game,float screen_w,float screen_h)
	{
		this.game = game;
		batch = new SpriteBatch();
		// For a 480x800 display this is about 1.67, which becomes the camera's height in world
		// units.
		float ratio = (float)Gdx.graphics.getHeight()/Gdx.graphics.getWidth();
		camera = new OrthographicCamera(1,ratio);
		screen=0;
		screens = new TextureRegion[3];
		screens[0] = Loader.load("tutorial/tut1.png",512,512);
		screens[1] = Loader.load("tutorial/tut2.png",512,512);
		screens[2] = Loader.load("tutorial/tut3.png",512,512);
		
		text = Loader.load("tutorial/text.png",1024,256);
	}//CONSTRUCTOR
	
	public void tick(float dt) 
	{
		
	}//tick
	
	public void render() 
	{
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
			if(screen==0)
			{
				batch.draw(screens[0],-0.25f,-0.25f,0.5f,0.5f);
			}
			else if(screen==1)
			{
				// The text is drawn 1 by 0.25, keeping the 4:1 shape of the 1024x256 image.
				batch.draw(text,-0.5f,-0.125f,1f,0.25f);
			}
			else if(screen==2)
			{
				batch.draw(screens[1],-0.25f,-0.25f,0.5f,0.5f);
			}
			else if(screen==3)
			{
				batch.draw(screens[2],-0.25f,-0.25f,0.5f,0.5f);
			}
		batch.end();
	}//render
	
	public boolean fling(float velocityX, float velocityY)
	{
		return false;
	}
	
	public boolean longPress(int x, int y)
	{
		return  false;
	}

	public boolean pan(int x, int y, int deltaX, int deltaY)
	{
		return  false;
	}
	
	public boolean tap(int x, int y, int count) 
	{
		return false;
	}
	
	public void exit()
	{
		for(TextureRegion texture:screens)
		{
			texture.getTexture().dispose();
		}
		text.getTexture().dispose();
		batch.dispose();
	}//exit

	public boolean touchDown(int screenX, int screenY, int pointer)
	{
		// Starting from 0, the fourth touch makes this 4 and triggers the exit.
		screen+=1;
		if(screen>3)
		{
			// exit() frees the textures and the batch, so this screen must not be rendered after this.
			exit();
			game.loadLevel(1);
		}
		return false;
	}
	
	public boolean zoom (float originalDistance, float currentDistance)
	{
		return false;
	}

}//TUTORIAL_SCREEN
