/*
 * Player owns the two boxes that one input moves in mirror image, and the home each box must
 * reach. Each box's home is placed at the other box's start point, so winning means the boxes swap
 * places; dying sends each box back to its own start and plays the teleport sound 0.2 time units
 * later.
 */
package com.quatara.game;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public class Player
{
    public PlayerBox box_1;
    public PlayerBox box_2;

    private final GameScreen screen;

    /**
     * The homes exist only after setBox1 and setBox2 have both run, which must happen before tick,
     * render_Home, checkForWin or die.
     */
    private Home home_1;
    private Home home_2;

    private float soundCounter;
    private boolean soundPlayed = true;

    public Player(GameScreen screen)
    {
        this.screen = screen;

        box_1 = new PlayerBox(screen, GameScreen.PLAYER_1, 0.8f, 0.3f, PlayerBox.Type.BLUE);
        box_2 = new PlayerBox(screen, GameScreen.PLAYER_2, 0.1f, 0.3f, PlayerBox.Type.RED);
    }

    public void setBox1(float x, float y)
    {
        box_1 = new PlayerBox(screen, GameScreen.PLAYER_1, x, y, PlayerBox.Type.BLUE);

        home_2 = new Home(GameScreen.RED_HOME, x, y);
    }

    public void setBox2(float x, float y)
    {
        box_2 = new PlayerBox(screen, GameScreen.PLAYER_2, x, y, PlayerBox.Type.RED);

        home_1 = new Home(GameScreen.BLUE_HOME, x, y);
    }

    public boolean isColliding(GameSprite rect)
    {
        return box_1.isColliding(rect) || box_2.isColliding(rect);
    }

    /**
     * A win needs box_1 not dying, box_1 inside home_1 and box_2 inside home_2.
     */
    public boolean checkForWin()
    {
        return !box_1.die &&
                home_1.isWithinMyBounds(box_1.x, box_1.y) &&
                home_2.isWithinMyBounds(box_2.x, box_2.y);
    }

    public void tick(float dt)
    {
        if (!soundPlayed)
        {
            soundCounter -= dt;

            if (soundCounter < 0)
            {
                if (screen.game.getPlaySound())
                    GameScreen.TELEPORT.play();

                soundPlayed = true;
            }
        }

        home_1.tick(dt);
        home_2.tick(dt);

        box_1.tick(dt);
        box_2.tick(dt);
    }

    public void render_Home(SpriteBatch batch)
    {
        home_1.render(batch);
        home_2.render(batch);
    }

    public void render(SpriteBatch batch)
    {
        box_1.render(batch);
        box_2.render(batch);
    }

    /**
     * move(0.01, 0.02) shifts box_1 by (0.01, -0.02) and box_2 by (-0.01, 0.02).
     */
    public void move(float dx, float dy)
    {
        box_1.move(dx, -dy);
        box_2.move(-dx, dy);
    }

    public void die()
    {
        box_1.die(home_2.x, home_2.y);
        box_2.die(home_1.x, home_1.y);

        soundCounter = 0.2f;
        soundPlayed = false;
    }
}
