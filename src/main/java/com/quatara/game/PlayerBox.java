/*
 * PlayerBox is one player square: it moves in steps that stop at the first bar overlap, collects
 * stars on the way and records its path for a fading tail. On death anim1 plays where it died,
 * then the box jumps to its saved home while anim2 plays, and when anim2 ends it is live again and
 * the screen timer resets. Collision asks each bar or star whether eight sample points of the box
 * lie within its bounds.
 */
package com.quatara.game;

import com.quatara.MainScreen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.mireren.common.Anim;

import java.util.Random;

public class PlayerBox extends GameSprite
{
    public enum Type
    {
        RED,
        BLUE
    }

    public static float WIDTH = 0.06f;
    public static float HEIGHT = WIDTH;

    private static final Random rand = new Random();

    /**
     * Half extents of the collision rectangle, three quarters of the drawn half size: 0.06 / 2 * 3
     * / 4 = 0.0225.
     */
    public final float W = WIDTH / 2 * 3 / 4;
    public final float H = HEIGHT / 2 * 3 / 4;
    private float home_x, home_y;
    public boolean die = false;
    public final Type type;
    private final Tail tail;
    private final Anim anim1;
    private final Anim anim2;
    private final GameScreen screen;
    private final TextureRegion[] texture;

    public PlayerBox(GameScreen screen, TextureRegion[] texture, float x, float y, Type type)
    {
        super(x, y, WIDTH, HEIGHT);

        this.screen = screen;
        this.type = type;

        this.pivotX = PlayerBox.WIDTH / 2;
        this.pivotY = PlayerBox.HEIGHT / 2;

        this.texture = texture;

        tail = new Tail(100);

        TextureRegion[] t = texture;

        anim1 = new Anim(85, texture);

        // anim2 plays frames 0 to 11 and back to 0, 23 frames in all.
        anim2 = new Anim(85, t[0], t[1], t[2], t[3], t[4], t[5], t[6], t[7], t[8], t[9], t[10], t[11], t[10],
                t[9], t[8], t[7], t[6], t[5], t[4], t[3], t[2], t[1], t[0]);
    }

    public boolean isColliding(GameSprite r)
    {
        // Samples the corners and edge midpoints of the inset rectangle; a dying box never
        // collides.
        return !die && (r.isWithinMyBounds(x - W, y - H) || r.isWithinMyBounds(x + W, y - H) ||
                r.isWithinMyBounds(x - H, y + H) || r.isWithinMyBounds(x + W, y + H) ||
                r.isWithinMyBounds(x, y - H) || r.isWithinMyBounds(x, y + H) ||
                r.isWithinMyBounds(x - W, y) || r.isWithinMyBounds(x + W, y));
    }

    public boolean is_Colliding_With_Star(Star r)
    {
        // Blue boxes skip red stars and red boxes skip blue stars, so violet stars can be taken by
        // either.
        return !die &&
                (!(type == Type.BLUE && r.type == Star.Type.RED) && !(type == Type.RED && r.type == Star.Type.BLUE)) &&
                (r.isWithinMyBounds(x - W, y - H) || r.isWithinMyBounds(x + W, y - H) ||
                r.isWithinMyBounds(x - H, y + H) || r.isWithinMyBounds(x + W, y + H) ||
                r.isWithinMyBounds(x, y - H) || r.isWithinMyBounds(x, y + H) ||
                r.isWithinMyBounds(x - W, y) || r.isWithinMyBounds(x + W, y));
    }

    public void move(float dx, float dy)
    {
        if (!die)
        {
            float final_x = x + dx;
            float final_y = y + dy;

            // Steps are half a box along the move direction; dx 0.03, dy 0 gives step_x 0.03, so
            // bars and stars are checked at the start and after one step before the box snaps to
            // the exact target.
            float l = (float) Math.sqrt(dx * dx + dy * dy);

            float step_x = dx / l * WIDTH / 2;
            float step_y = dy / l * HEIGHT / 2;

            float border_x = Math.abs(dx);
            float border_y = Math.abs(dy);

            int i;

            while (border_x >= 0 && border_y >= 0)
            {
                for (i = 0; i < screen.shapes.size(); i++)
                {
                    Bar bar = screen.shapes.get(i);

                    // On a bar overlap the method returns at once, leaving the box at the stepped
                    // position it reached and skipping the clamp and tail update.
                    if (isColliding(bar))
                    {
                        return;
                    }
                }

                for (i = 0; i < screen.stars.size(); i++)
                {
                    Star star = screen.stars.get(i);

                    if (is_Colliding_With_Star(star))
                    {
                        if (screen.game.getPlaySound())
                            MainScreen.star_Sound.play();

                        // The loop goes on after a star, so several stars can be taken in one
                        // move.
                        star.disappear();

                        screen.timer.add_Star();
                    }
                }

                border_x -= Math.abs(step_x);
                border_y -= Math.abs(step_y);

                x += step_x;
                y += step_y;
            }

            x = final_x;
            y = final_y;

            if (x < WIDTH / 2)
            {
                x = WIDTH / 2;
            }

            if (x > GameScreen.WORLD_WIDTH - WIDTH / 2)
            {
                x = GameScreen.WORLD_WIDTH - WIDTH / 2;
            }

            if (y < HEIGHT / 2)
            {
                y = HEIGHT / 2;
            }

            if (y > GameScreen.WORLD_HEIGHT - HEIGHT / 2)
            {
                y = GameScreen.WORLD_HEIGHT - HEIGHT / 2;
            }

            tail.add(x, y);
        }
    }

    @Override
    public void tick(float dt)
    {
        if (die)
        {
            anim1.update(dt);
            anim2.update(dt);
        }
    }

    private void renderTail(SpriteBatch batch)
    {
        long curr = System.currentTimeMillis();

        int counter = 0;

        tail.beginIteration();

        while (true)
        {
            Tail.Pos pos = tail.next();

            if (pos == null)
                return;

            // Only points under 400 ms old are drawn, and of those every fourth; at 200 ms a point
            // gets alpha 0.6 and scale about 0.71, at 400 ms alpha 0.5 and scale about 0.43, with
            // a random angle each frame.
            if (curr - pos.time < 400)
            {
                if (counter % 4 == 0)
                {
                    float alfa = 0.7f - (curr - pos.time) / 2000f;

                    float scale = 1 - (curr - pos.time) / 700f;

                    batch.setColor(1, 1, 1, alfa);

                    render(batch, texture[0], pos.x, pos.y, scale, rand.nextFloat() * 180);
                }

                counter++;
            }
        }
    }

    @Override
    public void render(SpriteBatch batch)
    {
        renderTail(batch);

        // Restores full opacity after the tail left its alpha in the batch.
        batch.setColor(1, 1, 1, 1);

        if (die)
        {
            TextureRegion frame1 = anim1.getKeyFrame(false);
            TextureRegion frame2 = anim2.getKeyFrame(false);

            if (frame2 == null)
            {
                die = false;
                screen.timer.reset();
            }
            else
            {
                if (frame1 != null)
                {
                    render(batch, frame1);
                }
                else
                {
                    x = home_x;
                    y = home_y;
                    render(batch, frame2);
                }
            }
        }
        else
        {
            render(batch, texture[0]);
        }
    }

    public void die(float home_x, float home_y)
    {
        // Ignored while already dying, so repeated hits neither restart the animations nor move
        // the saved home point.
        if (!die)
        {
            anim1.restart();
            anim2.restart();

            die = true;

            this.home_x = home_x;
            this.home_y = home_y;
        }
    }
}
