/*
 * Base for drawable objects placed by a pivot point. Subclasses supply tick and render, and the
 * render helpers draw a region so that (x,y) falls on the pivot, which also centres rotation and
 * scaling. The hit tests check points against the same (x,y).
 */
package com.mireren.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class Element 
{	
	public float w,h;//WIDTH & HEIGHT
	public final float pivotX,pivotY;//INTERNAL PIVOT POINTS (offsets for translating & rotating (for center))
	public float x,y,rotation;
	public float scale;
	public Element(float w,float h,float percentPivotX,float perecentPivotY)
	{
		this.w=w;
		this.h=h;
		// The pivot is a fraction of the size, so 0.5 with w=64 gives a pivot 32 units in, at the
		// centre.
		pivotX= (w*percentPivotX);
		pivotY= (h*perecentPivotY);
		x=0;
		y=0;
		rotation=0;
		scale=1;
	}//CONSTRUCTOR
	
	public abstract void tick(float dt);
	public abstract void render(SpriteBatch batch);
	
	public void render(SpriteBatch batch,TextureRegion texture)
	{
		float lx = x-pivotX;
		float ly = y-pivotY;
		batch.draw(texture, lx,ly,pivotX,pivotY,w, h, scale, scale, rotation);
	}//render
	
	public void render(SpriteBatch batch,TextureRegion texture,float custom_scale)
	{
		float lx = x-pivotX;
		float ly = y-pivotY;
		batch.draw(texture, lx,ly,pivotX,pivotY,w, h, custom_scale, custom_scale, rotation);
	}//render
	
	public boolean isWithin(float px,float py)
	{
		float relative_x = px-x;
		float relative_y = py-y;
		
		return ((Math.abs(relative_x)<w/2) && (Math.abs(relative_y)<h/2));
	}//isWithIn
	
	public boolean collides(float px,float py, float r)
	{
		// Half the larger side serves as the radius, so w=4 and h=2 give 2.
		final float this_r = Math.max(this.w,this.h)/2;
		return (Util.distance(x,y,px,py)<this_r+r);
	}//collides
}//ELEMENT
