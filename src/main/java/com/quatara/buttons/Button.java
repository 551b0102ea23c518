/*
 * Draws a push button and calls its listener when a touch both starts and ends inside its bounds.
 * touch_Down sets draw_Touch so draw adds the pressed overlay on top of the base texture. touch_Up
 * fires on_Click only if that flag is set and the release is inside, then clears it; cancel clears
 * it without firing.
 */
package com.quatara.buttons;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Button implements Abstract_Button
{
	private final float x, y, w, h;

	private Listener listener;

	private final TextureRegion texture, on_Touch_Texture;

	private boolean draw_Touch;

	public Button(TextureRegion texture, float x, float y, float w, float h, TextureRegion on_Touch_Texture)
	{
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.texture = texture;
		this.on_Touch_Texture = on_Touch_Texture;
	}

	public void set_Listener(Listener listener)
	{
		this.listener = listener;
	}

	@Override
	public void draw(SpriteBatch sprite_Batch, float time_Delta)
	{
		sprite_Batch.draw(this.texture, x, y, w, h);

		if (draw_Touch)
		{
			sprite_Batch.draw(on_Touch_Texture, x, y, w, h);
		}
	}

	@Override
	public boolean touch_Down(float x, float y)
	{
		// Bounds are strict, so a touch exactly on an edge, such as x equal to this.x, misses.
		if (this.x < x && x < this.x + this.w && this.y < y && y < this.y + this.h)
		{
			draw_Touch = true;
			return true;
		}
		return false;
	}

	@Override
	public void touch_Up(float x, float y)
	{
		if (listener != null && draw_Touch && this.x < x && x < this.x + this.w && this.y < y && y < this.y + this.h)
		{
			listener.on_Click();
		}
		draw_Touch = false;
	}

	@Override
	public void cancel()
	{
		draw_Touch = false;
	}

	public interface Listener
	{
		void on_Click();
	}
}
