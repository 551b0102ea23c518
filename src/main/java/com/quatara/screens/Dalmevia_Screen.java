package com.quatara.screens;

import com.quatara.QuataraGame;
import com.quatara.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mireren.common.Loader;

public class Dalmevia_Screen implements Screen
{
	private final QuataraGame game;
	private final SpriteBatch batch;
	
	private final TextureRegion logo,blue;
	private final float w,h;
	private float counter;
	private boolean isFirst=true;
	public Dalmevia_Screen(QuataraGame game,float w,float h)
	{
		this.game = game;
		batch = new SpriteBatch();
		logo = Loader.load("dalmeviaLogo.png",256,64);
		blue = Loader.load("blue.png", 1, 1);
		this.w=w;
		this.h=h;
		counter=0;
	}//CONSTRUCTOR
	
	public void render() 
	{		
		batch.begin();
		batch.draw(blue,0,0,w,h);
		// Centres the 256x64 logo. For example, w=800 puts its left edge at 400-128=272.
		batch.draw(logo,w/2-128, h/2-32,256,64);
		batch.end();
	}//render
	
	public void tick(float dt)
	{
		// The first tick's dt is skipped, so a long first frame does not eat into the display
		// time.
		if(isFirst)
		{
			isFirst=false;
		}
		else
		{
   			counter+=dt;
		}
		// Once more than 3 seconds have passed, this hands over to the main menu and disposes the
		// logo and background textures and the batch. This screen must not be rendered after that.
		if(counter>3.0f)
		{
			game.showMainMenu();
			logo.getTexture().dispose();
			blue.getTexture().dispose();
			batch.dispose();
		}
	}//tick
	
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

	public boolean touchDown(int screenX, int screenY, int pointer)
	{
		return false;
	}
	public boolean zoom (float originalDistance, float currentDistance)
	{
		return false;
	}

}//DALMEVIA_SCREEN
