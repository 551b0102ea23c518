/*
 * Plays the game through its screens on a Headless instance with fresh preferences for each test:
 * the splash timing, the main menu, the tutorial, the level choice and its lite limit, a level
 * from start to win dialog, the final screen, back from each screen, and focus loss. Taps are
 * given in world units of a screen's view and turned into window pixels by Headless.
 */
package com.quatara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;

import com.quatara.game.GameScreen;
import com.quatara.game.PlayerBox;
import com.quatara.screens.Dalmevia_Screen;
import com.quatara.screens.FinalScreen;
import com.quatara.screens.Tutorial_Screen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.List;

/**
 * The game played through its screens, run from QuataraGame as the desktop start creates it.
 */
public class QuataraGameTest
{
	private Headless h;

	@Before
	public void startGame() throws Exception
	{
		h = new Headless(Headless.newPrefs());
	}

	@After
	public void stayLite()
	{
		// IS_LITE is static and some tests turn it off, so it is reset here; otherwise later tests
		// would run the full edition.
		QuataraGame.IS_LITE = true;
	}

	private LevelChoiceScreen levelChoice() throws Exception
	{
		return (LevelChoiceScreen) h.screen();
	}

	@Test
	public void theSplashGivesWayToTheMainMenuAfterThreeSeconds() throws Exception
	{
		// 2.8 s of frames keeps the splash; 0.4 s more passes 3 s and the main menu follows.
		h.frames(2.8f);
		assertTrue(h.screen() instanceof Dalmevia_Screen);
		h.frames(0.4f);
		assertTrue(h.screen() instanceof MainScreen);
	}

	@Test
	public void theMainMenuButtonsAndToggles() throws Exception
	{
		h.game.showMainMenu();
		// Pressed on Get Full, released off it: no click.
		h.game.touchDown(184, 252, 0, 0);
		h.game.tap(170, 252, 1, 0);
		assertEquals(List.of(), h.activity.calls);
		// Taps Get Full, then the bottom row from left to right, whose calls come out as
		// otherapps, twitter, facebook and rate.
		h.tapCentred(-0.19f, -0.015f);
		h.tapCentred(-0.18f, -0.24f);
		h.tapCentred(-0.06f, -0.24f);
		h.tapCentred(0.06f, -0.24f);
		h.tapCentred(0.18f, -0.24f);
		assertEquals(List.of("getFull", "otherapps", "twitter", "facebook", "rate"), h.activity.calls);

		// Taps the right-hand column of four toggles. Between them they switch off sound, music,
		// background and shader, and turning music off stops the mocked Music.
		h.tapCentred(0.46f, 0.26f);
		h.tapCentred(0.46f, 0.18f);
		h.tapCentred(0.46f, 0.10f);
		h.tapCentred(0.46f, 0.02f);
		assertFalse(h.game.getPlaySound());
		assertFalse(h.game.getPlayMusic());
		assertFalse(h.game.showBackground);
		assertFalse(h.game.useShader);
		verify(h.music).stop();
		h.game.render();

		// Levels opens the level choice at the continue level's series.
		h.storage.saveLevelStatus(14, QuataraStorage.UNLOCKED);
		h.tapCentred(0.19f, -0.015f);
		assertEquals(1, levelChoice().currentSeries);
	}

	@Test
	public void playLeadsThroughTheTutorialToLevelOne() throws Exception
	{
		h.game.showMainMenu();
		h.tapCentred(0, -0.015f);
		for (int page = 0; page < 4; page++)
		{
			assertTrue(h.screen() instanceof Tutorial_Screen);
			h.game.render();
			h.tap(400, 240);
		}
		assertEquals(1, ((GameScreen) h.screen()).level);
		assertEquals(List.of("started 1"), h.activity.calls);
	}

	@Test
	public void levelButtonsOpenTheirLevelsAndLiteLevelsPastTwelveCallGetFull() throws Exception
	{
		h.storage.saveLevelStatus(2, QuataraStorage.UNLOCKED);
		h.game.showLevelMenu(0);
		h.game.render();
		h.tapWorld(0.745f, 0.24f);
		assertTrue(h.screen() instanceof LevelChoiceScreen);
		h.tapWorld(0.265f, 0.45f);
		assertEquals(2, ((GameScreen) h.screen()).level);

		h.game.back();
		// Back from level 2 returns to the level choice, whose first button opens the tutorial and
		// not level 1.
		h.tapWorld(0.105f, 0.45f);
		assertTrue(h.screen() instanceof Tutorial_Screen);

		h.game.back();
		// This tap turns to series 1, whose levels lie past twelve. In the lite edition its first
		// button therefore calls getFull, and the level choice stays.
		h.tapWorld(0.28f, 0.075f);
		assertEquals(1, levelChoice().currentSeries);
		h.game.render();
		h.tapWorld(0.105f, 0.45f);
		assertEquals(List.of("started 2", "getFull"), h.activity.calls);
		assertTrue(h.screen() instanceof LevelChoiceScreen);
	}

	@Test
	public void aLevelPlaysFromItsFileToTheWinDialog() throws Exception
	{
		h.game.loadLevel(1);
		GameScreen level = (GameScreen) h.screen();
		PlayerBox blue = level.player.box_1, red = level.player.box_2;
		assertEquals(0.15f, blue.x, 1e-4);
		assertEquals(0.15f, red.y, 1e-4);
		assertEquals(1, level.shapes.size());
		assertEquals(3, level.stars.size());

		// Straight at the bar in the middle: both boxes die, then come back to their starts.
		h.drag(0.35f, -0.15f);
		assertTrue(blue.die && red.die);
		h.frames(5);
		assertFalse(blue.die);
		assertEquals(0.15f, blue.x, 1e-4);
		assertEquals(0.45f, blue.y, 1e-4);
		assertEquals(0.85f, red.x, 1e-4);
		assertEquals(0, level.timer.stars());

		h.winLevel();
		assertEquals(3, level.timer.stars());
		assertEquals(QuataraStorage.STARS_3, h.storage.getLevelStatus(1));
		assertEquals(QuataraStorage.UNLOCKED, h.storage.getLevelStatus(2));
		assertTrue(level.showWinDialog);

		// Retry puts the boxes back; Menu opens the level choice; Next opens level 2.
		h.game.render();
		h.tapWorld(0.355f, 0.155f);
		h.frames(5);
		assertEquals(0.15f, blue.x, 1e-4);
		h.winLevel();
		h.tapWorld(0.5f, 0.155f);
		assertEquals(0, levelChoice().currentSeries);
		h.game.loadLevel(1);
		h.winLevel();
		h.tapWorld(0.645f, 0.155f);
		assertEquals(2, ((GameScreen) h.screen()).level);
		// Retry reports the completion again with no new start, Menu adds no call, and Next
		// reports the start of level 2.
		assertEquals(List.of("started 1", "completed 1", "completed 1", "started 1", "completed 1", "started 2"),
				h.activity.calls);
	}

	@Test
	public void winningLevel72OpensTheFinalScreen() throws Exception
	{
		// Level 72 is past the lite limit, so the full edition is switched on for it to load.
		QuataraGame.IS_LITE = false;
		h.game.loadLevel(72);
		h.winLevel();
		assertTrue(h.screen() instanceof FinalScreen);
		assertEquals(QuataraStorage.STARS_3, h.storage.getLevelStatus(72));
		int stars = h.storage.sumStars();

		h.game.render();
		// The two lower buttons call rate and otherapps, and between them they add exactly one
		// star.
		h.tapCentred(-0.35f, -0.15f);
		h.tapCentred(0.35f, -0.15f);
		assertEquals(stars + 1, h.storage.sumStars());
		assertTrue(h.activity.calls.containsAll(List.of("rate", "otherapps")));
		h.tapCentred(0, 0.25f);
		assertEquals(5, levelChoice().currentSeries);
	}

	@Test
	public void backLeavesEachScreen() throws Exception
	{
		h.game.showMainMenu();
		h.game.showTutorial();
		h.game.back();
		assertTrue(h.screen() instanceof MainScreen);

		h.game.showLevelMenu(0);
		h.game.loadLevel(1);
		// Clears earlier GL calls so that only the deletes made while leaving the level are
		// counted.
		clearInvocations(Gdx.gl);
		h.game.back();
		assertTrue(h.screen() instanceof LevelChoiceScreen);
		// Leaving a level frees its batches' shaders and its lighting shader.
		verify(Gdx.gl, times(3)).glDeleteProgram(anyInt());
		h.game.back();
		assertTrue(h.screen() instanceof MainScreen);

		// A level opened from the final screen goes back to the last menu, at its own series.
		QuataraGame.IS_LITE = false;
		h.game.showFinalScreen();
		h.game.loadLevel(30);
		h.game.back();
		assertEquals(2, levelChoice().currentSeries);

		h.game.showFinalScreen();
		h.game.back();
		assertEquals(5, levelChoice().currentSeries);
	}

	@Test
	public void focusStopsGameTimeAndPausesTheMusic() throws Exception
	{
		// While unfocused, four seconds of frames leave the splash in place, although it normally
		// leaves after three. With focus back, 3.2 s more moves on.
		h.game.on_Focus_Changed(false);
		verify(h.music).pause();
		h.frames(4);
		assertTrue(h.screen() instanceof Dalmevia_Screen);
		h.game.on_Focus_Changed(true);
		h.frames(3.2f);
		assertNotEquals(Dalmevia_Screen.class, h.screen().getClass());
	}
}
