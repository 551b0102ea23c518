/*
 * GameSprite holds a sprite's position, size, pivot, extra rotation, on flag and one attached
 * behavior, and supplies shared drawing and a default hit test, while subclasses supply tick and
 * render. (x, y) is the pivot point, so the drawn rectangle starts at x - pivotX, y - pivotY, and
 * rotation and scale act around the pivot.
 */
package com.quatara.game;

import com.quatara.game.behaviors.Behavior;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public abstract class GameSprite
{
    protected float width, height;
    public float x, y;
    protected float pivotX, pivotY;
    public float rotation;
    public boolean is_On;
    protected Behavior behavior;

    protected GameSprite(float x, float y, float width, float height)
    {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    public void set_Behavior(Behavior behavior)
    {
        this.behavior = behavior;
    }

    /**
     * Axis-aligned test that ignores rotation; both edges are exclusive.
     */
    public boolean isWithinMyBounds(float px, float py)
    {
        return (x - pivotX < px && px < x - pivotX + width) && (y - pivotY < py && py < y - pivotY + height);
    }

    public void render(SpriteBatch batch, TextureRegion texture, float px, float py, float scale, float angle)
    {
        batch.draw(texture, px - pivotX, py - pivotY, pivotX, pivotY, width, height, scale, scale, angle);
    }

    public void render(SpriteBatch batch, TextureRegion texture)
    {
        batch.draw(texture, x - pivotX, y - pivotY, pivotX, pivotY, width, height, 1, 1, 0);
    }

    public void render(SpriteBatch batch, TextureRegion texture, float angle)
    {
        batch.draw(texture, x - pivotX, y - pivotY, pivotX, pivotY, width, height, 1, 1, angle);
    }

    public abstract void tick(float dt);

    public abstract void render(SpriteBatch batch);
}
