/*
 * Platform hooks for rating, sharing, buying the full game, low frame rate and level events, each
 * of which here only prints a line to standard output; level_Completed is the one method with a
 * game effect, as it raises the given GameScreen's showWinDialog flag.
 */
package com.quatara;

import com.quatara.game.GameScreen;

public class ActivityWrapper
{	
	public void rate()
	{
		System.out.println("rate");
	}
	public void otherapps()
	{
		System.out.println("other apps");
	}

	public void facebook()
	{
		System.out.println("faceboobk");
	}

	public void twitter()
	{
		System.out.println("twitter");
	}
	
	
	public void lowFPS()
	{
		System.out.println("Low FPS detected.");
	}

	public void getFull()
	{
		System.out.println("Got full oje.");
	}
	
	public void get_Full_Free()
	{
		System.out.println("Get full free, good luck with that.");
	}
	
	public void tapjoyLevelsCompleted()
	{
		System.out.println("tapjoyLevelsCompleted");
	}

	public void level_Started(int level)
	{
		System.out.println("Level started: "+level);
	}
	
	public void level_Completed(int level, GameScreen game_Screen)
	{
		System.out.println("Level completed: "+level);
		game_Screen.showWinDialog=true;
	}

}
