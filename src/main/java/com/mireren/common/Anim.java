/*
 * Plays a frame sequence. update adds elapsed seconds and advances the frame counter once they
 * exceed the per-frame duration. getKeyFrame turns that counter into a region, wrapping it when
 * looping and returning null past the end otherwise.
 */
package com.mireren.common;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.List;

public class Anim 
{
	public float frameDuration;
	final TextureRegion[] keyFrames;
	private int frameNumber=0;
	private float stateTime=0;
	private final int frames;
	
	public Anim(float frameDuration,int frames,TextureRegion[] keyFrames)
	{
		// Duration arrives in milliseconds and is kept in seconds to match update's dt, so 100
		// becomes 0.1.
		this.frameDuration = frameDuration/1000;
		this.keyFrames=keyFrames;
		this.frames=frames;
	}//CONSTRUCTOR
	
	public Anim(float frameDuration,List<TextureRegion> keyFrames)
	{
		this.frameDuration = frameDuration/1000;
		this.keyFrames = new TextureRegion[keyFrames.size()];
		for(int i=0,n=keyFrames.size();i<n;i++)
			this.keyFrames[i] = keyFrames.get(i);
		this.frames=this.keyFrames.length;
	}//CONSTRUCTOR
	
	
	public Anim(float frameDuration,TextureRegion... keyFrames)
	{
		this.frameDuration = frameDuration/1000;
		this.keyFrames=keyFrames;
		this.frames=keyFrames.length;
	}//CONSTRUCTOR
	
	public void update(float dt/*time in seconds*/)
	{
		stateTime+=dt;
		if(stateTime>frameDuration)
		{
			frameNumber++;
			// Leftover time past the duration is dropped, so one call advances at most one frame.
			stateTime=0;
		}
	}//update
	
	public TextureRegion getKeyFrame(boolean looping)
	{
		if(looping)
		{
			frameNumber = frameNumber%frames;
		}
		if(frameNumber>=frames)
			return null;
		return keyFrames[frameNumber];
	}//getKeyFrame
	
	public void restart()
	{
		frameNumber=0;
		stateTime=0;
	}//restart
	
	public TextureRegion getFrame(int number)
	{
		return this.keyFrames[number];
	}//getFrame
	
	
}//Anim
