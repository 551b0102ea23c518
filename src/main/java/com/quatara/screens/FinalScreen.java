/*
 * Shows a closing image over a tiled background and routes taps. The constructor builds a camera
 * one unit wide whose height follows the screen aspect ratio, and render draws in that space. tap
 * unprojects the touch into the same space and checks it against two boxes. Any other tap frees
 * the image and batch and calls showLevelMenu with 5.
 */
package com.quatara.screens;

import com.quatara.QuataraGame;
import com.quatara.Box;
import com.quatara.MainScreen;
import com.quatara.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.collision.Ray;

public class FinalScreen implements Screen
{
	private final TextureRegion thanks;
	private final QuataraGame game;
	private final SpriteBatch batch;
	
	private final OrthographicCamera camera;
	private final float screen_w,h;
	private Box rate=new Box(-0.45f,-0.25f, 0.2f,0.2f),otherApps = new Box(0.25f,-0.25f, 0.2f,0.2f);
	public FinalScreen(QuataraGame game,float screen_w,float screen_h)
	{
		this.game = game;
		thanks = game.loader.load("menu/finalScreen2.png",1024,1024);
		batch = new SpriteBatch();
		// World width is 1 and height is screen_h/screen_w, so a 480x800 screen gives 1 by about
		// 1.67 units centred on the origin.
		camera = new OrthographicCamera(1,screen_h/screen_w);
		h=screen_h/screen_w;
		this.screen_w=screen_w;
	}//CONSTRUCTOR
	
	public void tick(float dt)
	{

	}//tick
	
	public void exit()
	{
		thanks.getTexture().dispose();
		batch.dispose();
		game.showLevelMenu(5);
	}//exit
	
	void drawBackground()
	{
		float x,y,size;
		// Tile size is a fixed pixel count converted to world units, so with screen_w=480 a 32
		// pixel tile is about 0.067 wide.
		if(game.scale==4)
			size=16f/screen_w;
		else
			size=32f/screen_w;
		
		if(game.showBackground)
			for(x=-1;x<1;x+=size)
				for(y=-0.6f;y<0.6f;y+=size)
					batch.draw(MainScreen.BACK,x,y,size,size);
	}//drawBackground
	
	public void render() 
	{		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
			drawBackground();
			batch.draw(thanks,-0.3f,-0.3f,0.6f,0.6f);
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
	
	public boolean tap(int sx, int sy, int count) 
	{
		// The pick ray's origin gives the tap in the camera's world units, the same units the box
		// coordinates use.
		Ray ray = camera.getPickRay(sx,sy);
		float x = ray.origin.x,y=ray.origin.y;
		
		if(rate.isWithin(x, y))
		{
			MainScreen.click.play();
			game.storage.addRateStar();
			game.activity.rate();
		}
		else if(otherApps.isWithin(x, y))
		{
			MainScreen.click.play();
			game.activity.otherapps();
		}
		else
			exit();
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

}//FINALSCREEN
