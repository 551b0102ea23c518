/*
 * Tests QuataraStorage over real preference files. What one game writes is read by a second game
 * over the same file, a level status only rises, the star sources add up, and a fresh store leaves
 * the edition lite.
 */
package com.quatara;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatara.game.GameScreen;

import org.junit.After;
import org.junit.Test;

import java.io.File;

public class QuataraStorageTest
{
	@After
	public void stayLite()
	{
		QuataraGame.IS_LITE = true;
	}

	@Test
	public void settingsAndProgressAreThereForTheNextRun() throws Exception
	{
		File prefs = Headless.newPrefs();
		// The first game turns music off and wins level 1; the second game, built on the same
		// file, must see both.
		Headless first = new Headless(prefs);
		first.game.showMainMenu();
		first.tapCentred(0.46f, 0.18f);
		first.game.loadLevel(1);
		first.winLevel();

		Headless second = new Headless(prefs);
		assertFalse(second.game.getPlayMusic());
		assertTrue(second.game.getPlaySound());
		assertEquals(QuataraStorage.STARS_3, second.storage.getLevelStatus(1));
		assertEquals(QuataraStorage.UNLOCKED, second.storage.getLevelStatus(2));
		// Play now skips the tutorial and opens the continue level.
		second.game.showMainMenu();
		second.tapCentred(0, -0.015f);
		assertEquals(2, ((GameScreen) second.screen()).level);
	}

	@Test
	public void aStatusNeverGoesDown() throws Exception
	{
		QuataraStorage storage = Headless.storage(Headless.newPrefs());
		assertEquals(QuataraStorage.UNLOCKED, storage.getLevelStatus(1));
		assertEquals(QuataraStorage.LOCKED, storage.getLevelStatus(2));
		assertEquals(1, storage.findContinueLevel());

		storage.saveLevelStatus(1, QuataraStorage.STARS_3);
		storage.saveLevelStatus(2, QuataraStorage.UNLOCKED);
		// Lower statuses saved after higher ones are ignored: level 1 keeps three stars and level
		// 2 keeps two.
		storage.saveLevelStatus(1, QuataraStorage.STARS_1);
		storage.saveLevelStatus(2, QuataraStorage.STARS_2);
		storage.saveLevelStatus(2, QuataraStorage.UNLOCKED);
		storage.saveLevelStatus(3, QuataraStorage.UNLOCKED);
		assertEquals(QuataraStorage.STARS_3, storage.getLevelStatus(1));
		assertEquals(QuataraStorage.STARS_2, storage.getLevelStatus(2));
		assertEquals(3, storage.findContinueLevel());

		storage.addRateStar();
		storage.addRateStar();
		storage.addTwitterStar();
		storage.updateTapJoyStars(4);
		// Of the sum of 11, the levels give 3 and 2 and the TapJoy update gives 4, leaving 2 from
		// the rate and twitter calls.
		assertEquals(3 + 2 + 1 + 1 + 4, storage.sumStars());
	}

	@Test
	public void aFreshStorageKeepsTheEditionLite() throws Exception
	{
		Headless h = new Headless(Headless.newPrefs());
		assertTrue(QuataraGame.IS_LITE);
		// In the lite edition level 13 does not load: the level choice stays and no hook is
		// called.
		h.game.loadLevel(13);
		assertTrue(h.screen() instanceof LevelChoiceScreen);
		assertTrue(h.activity.calls.isEmpty());
	}
}
