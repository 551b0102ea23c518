/*
 * Splash screen that draws a centred logo. Once ticks have added up to more than three seconds, it
 * asks the game to show the main menu and frees its texture and batch.
 */
package com.quatara.screens;

import com.quatara.QuataraGame;
import com.quatara.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mireren.common.Loader;

public class GRB_Screen implements Screen
{
	private final QuataraGame game;
	private final SpriteBatch batch;
	
	private final TextureRegion GRB_LOGO;
	private final float w,h;
	private float counter;
	private boolean isFirst=true;
	public GRB_Screen(QuataraGame game,float w,float h)
	{
		this.game = game;
		batch = new SpriteBatch();
		GRB_LOGO = Loader.load("GRB_ALL.png",200,236);
		this.w=w;
		this.h=h;
		counter=0;
	}//CONSTRUCTOR
	
	public void render() 
	{		
		batch.begin();
		// The offsets are half the 200x236 drawn size, which centres the logo on a w by h screen.
		batch.draw(GRB_LOGO,w/2-100, h/2-236/2,200,236);
		batch.end();
	}//render
	
	public void tick(float dt)
	{
		// The first tick's dt is skipped, so the count starts from the second call.
		if(isFirst)
		{
			isFirst=false;
		}
		else
		{
   			counter+=dt;
		}
		if(counter>3.0f)
		{
			game.showMainMenu();
			GRB_LOGO.getTexture().dispose();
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

}//GRB_SCREEN
