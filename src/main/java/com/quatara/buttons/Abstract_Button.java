/*
 * Touch, drawing and cancel contract shared by Button and Toggle so callers can treat them alike.
 */
package com.quatara.buttons;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Abstract_Button
{
	public boolean touch_Down(float x, float y);

	public void touch_Up(float x, float y);

	public void draw(SpriteBatch sprite_Batch, float time_Delta);

	public void cancel();
}
