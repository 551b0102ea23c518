package com.quatara.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mireren.common.Anim;

/**
 * The home that a player box must reach: an animated square centred on its position.
 */
public class Home extends GameSprite
{
    /**
     * A home's region is 80 px where a box's is 48 px, so it is 0.06 * 80 / 48 = 0.1 wide.
     */
    public static final float SIZE = 0.1f;

    private final Anim anim;

    public Home(TextureRegion[] frames, float x, float y)
    {
        super(x, y, SIZE, SIZE);
        pivotX = SIZE / 2;
        pivotY = SIZE / 2;
        anim = new Anim(85, frames);
    }

    @Override
    public void tick(float dt)
    {
        anim.update(dt);
    }

    @Override
    public void render(SpriteBatch batch)
    {
        render(batch, anim.getKeyFrame(true));
    }
}
