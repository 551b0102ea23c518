/*
 * A level-select button sprite whose place on the grid comes from its level number. It caches the
 * level's stored status, re-reads it every tick, and draws a background image for that status with
 * the level's digits on top. A click inside its bounds asks for the full game on lite builds past
 * the demo, opens the tutorial for level 1, or loads any other level that is not locked.
 */
package com.quatara;

import com.quatara.game.GameSprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class LevelButton extends GameSprite
{	
	private static final float HEIGHT = 0.17f, WIDTH = 0.17f;
	
	private static float x(int number)
	{
		// Six columns 0.16 apart starting at 0.105; index 7 (level 8) is column 1, so x = 0.265.
		return  number%6*0.16f+0.085f+0.02f;
	}
	

	private static float y(int number)
	{
		// Integer (index%12)/6 picks row 0 or 1 of a twelve-slot page: index 7 gives row 1, so y =
		// 0.45 - 0.21 = 0.24.
		return 0.45f-number%(6*2)/6*(0.21f);
	}
	
	private final LevelChoiceScreen screen;
	private final int number;
	private int series, state;
	public boolean hightLight = false;
	
	public LevelButton(LevelChoiceScreen screen, int number)
	{
		// Level numbers start at 1, so slot index number-1 puts level 1 at the top-left; the pivot
		// is then set to the button's centre.
		super(x(number-1), y(number-1), WIDTH, HEIGHT);
		pivotX = WIDTH/2;
		pivotY = HEIGHT/2;
		this.screen = screen;
		this.number = number;
		series = (number-1)/10;
		
		state = screen.game.storage.getLevelStatus(number);
	}

	public boolean click(float x, float y)
	{
		hightLight = false;
		if (isWithinMyBounds(x, y))
		{
			if(QuataraGame.IS_LITE && number > QuataraGame.LEVELS_IN_DEMO)
			{
				 screen.game.activity.getFull();
			}
			else if(state !=0)
			{
				// Reached only for a status other than LOCKED (0); a locked button still consumes
				// the click but does nothing.
				if(number==1)
				{
					screen.game.showTutorial();
				}
				else
				{
					screen.game.loadLevel(number);
				}
			}
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void tick(float dt)
	{
		// Re-read every frame so progress saved after construction shows without rebuilding the
		// button.
		state = screen.game.storage.getLevelStatus(number);
	}
	
	private void renderNumber(SpriteBatch batch, int n, float x, float y)
	{
		int row, col;
		
		// Digits 1 to 5 sit on row 0 of the numbers atlas, and 6 to 9 then 0 on row 1; any other
		// value throws.
		switch(n)
		{
		case 1: row=0; col=0; break;
		case 2: row=0; col=1; break;
		case 3: row=0; col=2; break;
		case 4: row=0; col=3; break;
		case 5: row=0; col=4; break;

		case 6: row=1; col=0; break;
		case 7: row=1; col=1; break;
		case 8: row=1; col=2; break;
		case 9: row=1; col=3; break;
		case 0: row=1; col=4; break;
		default: throw new RuntimeException("Render number wrong n:"+n);
		}
		
		TextureRegion number = LevelChoiceScreen.numbers[row][col];
		batch.draw(number, x-0.03125f, y-0.04f, 0.0625f, 0.08f);
	}
	
	private void renderNumbers(SpriteBatch batch)
	{
		// Two-digit levels split into tens and units, e.g. 47 draws 4 left of centre and 7 right
		// of it.
		if(number<10)
		{
			renderNumber(batch, number,  x- 0.0025f, y + 0.015f);
		}
		else
		{
			renderNumber(batch, number/10,  x- 0.025f, y + 0.015f);
			renderNumber(batch, number%10,  x+ 0.02f, y + 0.015f);
		}
	}
	
	@Override
	public void render(SpriteBatch batch)
	{
		if(QuataraGame.IS_LITE && number > QuataraGame.LEVELS_IN_DEMO)
		{
			render(batch, MainScreen.getFull);
			if(hightLight)
			{
				render(batch, MainScreen.clickImage);
			}
		}
		else
		{
			switch(state)
			{
			case QuataraStorage.LOCKED: render(batch, LevelChoiceScreen.locked); break;
			case QuataraStorage.UNLOCKED: render(batch, LevelChoiceScreen.unlocked); break;
			case QuataraStorage.STARS_0: render(batch, LevelChoiceScreen.stars0); break;
			case QuataraStorage.STARS_1: render(batch, LevelChoiceScreen.stars1); break;
			case QuataraStorage.STARS_2: render(batch, LevelChoiceScreen.stars2); break;
			case QuataraStorage.STARS_3: render(batch, LevelChoiceScreen.stars3); break;
			}

			if(state != QuataraStorage.LOCKED) renderNumbers(batch);
			if(hightLight) render(batch, LevelChoiceScreen.click2);
		}
	}
}
