/*
 * Static helpers for sprite sheets, angle and distance math and console printing, with one shared
 * Random.
 */
package com.mireren.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Util {

	public static final int X = 0;
	public static final int Y = 1;
	public static Random random = new Random ();
	
	
	/**
	 * Frames run left to right, then down. A 256-wide texture with 64-wide frames has 4 columns,
	 * so frame 5 starts at x 64, y frameHeight.
	 */
	public static TextureRegion[] loadSprites (String filename, int frameWidth, int frameHeight, int numberOfFrames, boolean isInternal) {
		Texture texture;
		if(isInternal)
			texture = new Texture(Gdx.files.internal(filename));
		else
			texture = new Texture(Gdx.files.absolute(filename));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		int frameCols = texture.getWidth() / frameWidth;
		
		TextureRegion[] frames = new TextureRegion[numberOfFrames];

		for (int x = 0; x < numberOfFrames; x++) {
			frames[x] = new TextureRegion(texture, (x%frameCols)*frameWidth, (x/frameCols) * frameHeight, frameWidth, frameHeight);
		}

		return frames;
	}

	

	// CALCULATE DIRECTION BETWEEN TWO POINTS
	public static float calculateDirection (float x, float y, float targetX, float targetY, Vector2 normalToTarget) {
		// Degrees counterclockwise from the positive x axis, at 57.3 per radian. A target at (1,0)
		// gives 0, (0,1) gives 90, and (0,-1) gives -90, raised to 270. The normal parts are NaN
		// when the points coincide.
		float dx = targetX - x;
		float dy = targetY - y;
		final float length = (float)Math.sqrt(dx * dx + dy * dy); 
		if(normalToTarget != null){
			normalToTarget.x = dx / length;
			normalToTarget.y = dy / length;
		}
		float result = 90f-(float)Math.atan2(dx, dy)*57.3f;
		if(result < 0){
			result = result + 360f; 
		}
		return result;
	}
	


	public static float distance (float x1, float y1, float x2, float y2) {
		return (float)Math.sqrt ((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
	}
	
	public static float lenght (float x, float y) {
		return (float)Math.sqrt ((x)*(x) + (y)* (y));
	}

	public static float radian(float angle){
		return (float) (angle * Math.PI/180d);
	}
	public static float angle(double radian){
		return (float) (180d * radian/Math.PI);
	}
	
	/**
	 * println(1, "a") prints "1, a, " and then a line break.
	 */
	public static void println(Object... objects){
		for(Object o:objects)
			System.out.print(o+", ");
		System.out.println("");
	}
}
