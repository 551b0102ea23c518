/*
 * Draws an on/off switch whose state lives in its listener: draw picks the on or off region from
 * get_State, and a release inside the bounds calls toggle.
 */
package com.quatara.buttons;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Toggle implements Abstract_Button
{
	private Listener listener;
	private final TextureRegion on, off;
	private final float x, y, w, h;
	
	public interface Listener
	{
		public boolean get_State();

		public void toggle();
	}

	public Toggle(TextureRegion on, TextureRegion off, float x, float y, float w, float h)
	{
		this.on = on;
		this.off = off;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}
	
	public void set_Listener(Listener listener)
	{
		this.listener = listener;
	}

	@Override
	public void draw(SpriteBatch sprite_Batch, float time_Delta)
	{
		if (listener.get_State())
			sprite_Batch.draw(on, x, y, w, h);
		else
			sprite_Batch.draw(off, x, y, w, h);
	}

	@Override
	public boolean touch_Down(float x, float y)
	{
		// Only reports a hit; unlike Button no pressed state is kept, so touch_Up toggles on any
		// release inside the bounds and cancel has nothing to reset.
		if (this.x < x && x < this.x + this.w && this.y < y && y < this.y + this.h)
		{
			return true;
		}
		return false;
	}

	@Override
	public void touch_Up(float x, float y)
	{
		if (this.x < x && x < this.x + this.w && this.y < y && y < this.y + this.h)
		{
			listener.toggle();
		}
	}

	@Override
	public void cancel()
	{
	}
}
