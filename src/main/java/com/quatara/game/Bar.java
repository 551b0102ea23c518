/*
 * Bar is a hazard bar that stays frozen through an optional start phase, then lets its attached
 * behavior drive it and plays its idle animation after random delays. It collides only while on,
 * testing the point in the bar's rotated frame against a rectangle shrunk by fixed bands.
 */
package com.quatara.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mireren.common.Anim;

import java.util.Random;

public class Bar extends GameSprite
{
    public static final float HEIGHT = 0.05f;
    /**
     * Full bars are 0.2 by 0.05; the small variant halves the length to 0.1.
     */
    public static final float WIDTH = 0.05f * 4;
    private static Random random = new Random();
    private float phase;
    private final TextureRegion[] texture;
    private float angle;
    private final float V_BAND;
    private final float H_BAND;
    private final Anim anim;

    /**
     * Delay of 0.5 to 15.5 time units before the idle animation advances.
     */
    private static float randAnimTime()
    {
        return random.nextFloat() * 15 + 0.5f;
    }

    private float anim_Counter;

    public Bar(TextureRegion[] texture, float x, float y, float angle, boolean is_Small)
    {
        super(x, y, is_Small ? WIDTH / 2 : WIDTH, HEIGHT);

        this.texture = texture;
        this.angle = angle;

        this.pivotX = width / 2;
        this.pivotY = HEIGHT / 2;

        // For a full bar V_BAND is about 0.0117 and H_BAND about 0.0141, so the hit area is
        // roughly ±0.086 by ±0.013 around the centre.
        V_BAND = 0.15f / 0.64f * this.height;
        H_BAND = 0.09f / 1.28f * width;

        anim = new Anim(50, 12, texture);

        anim_Counter = randAnimTime();

        is_On = true;
    }

    public Bar(TextureRegion[] texture, float x, float y, float angle)
    {
        this(texture, x, y, angle, false);
    }

    public void set_Phase(float phase)
    {
        this.phase = phase;
    }

    @Override
    public void tick(float dt)
    {
        // An overshoot past zero goes to the behavior on the next tick: phase 0.1 with dt 0.016
        // ends at -0.012, and the behavior then gets 0.028, so no time is lost.
        if (phase > 0)
            phase -= dt;
        else
        {
            anim_Counter -= dt;

            if (anim_Counter < 0)
                anim.update(dt);

            if (behavior != null)
            {
                if (phase < 0)
                {
                    behavior.tick(this, Math.abs(phase) + dt);
                    phase = 0;
                }
                else
                {
                    behavior.tick(this, dt);
                }
            }
        }
    }

    @Override
    public void render(SpriteBatch batch)
    {
        if (is_On)
        {
            TextureRegion frame = anim.getKeyFrame(false);

            // A null frame ends the animation, which restarts and waits a new random delay before
            // advancing.
            if (frame == null)
            {
                anim_Counter = randAnimTime();

                anim.restart();

                frame = anim.getKeyFrame(false);
            }

            render(batch, frame, angle + rotation);
        }
        else
        {
            render(batch, texture[12], angle + rotation);
        }
    }

    public void render_On_Death(SpriteBatch batch, Bar death_Reason)
    {
        // The bar that caused the death shows frame 0, every other bar its off frame.
        if( this == death_Reason )
        {
            render(batch, texture[0], angle + rotation);
        }
        else
        {
            render(batch, texture[12], angle + rotation);
        }
    }

    @Override
    public boolean isWithinMyBounds(float wx, float wy)
    {
        if (!is_On)
            return false;

        // rotate the point into the bar's local frame
        float alfa = -(float) ((angle + rotation) * (Math.PI) / 180);

        float r_x = x - wx;
        float r_y = y - wy;

        float ox = (float) (r_x * Math.cos(alfa) - r_y * Math.sin(alfa));
        float oy = (float) (r_x * Math.sin(alfa) + r_y * Math.cos(alfa));

        return Math.abs(ox) < width / 2 - H_BAND && Math.abs(oy) < height / 2 - V_BAND;
    }
}
