package com.quatara;

/**
 * A button area in world units, with x, y its lower left corner.
 */
public class Box
{
	private final float x, y, width, height;

	public Box(float x, float y, float width, float height)
	{
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean isWithin(float px, float py)
	{
		// Strict bounds, as Button.touch_Down: a point on an edge is outside.
		return x < px && px < x + width && y < py && py < y + height;
	}
}
