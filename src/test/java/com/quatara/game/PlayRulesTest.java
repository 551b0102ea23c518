/*
 * JUnit tests that open a headless game on the test level before each case, then either check what
 * the level reader built or clear the screen's bars and stars and place their own. Boxes move
 * through the screen's shapes and stars, and pickups are counted by the screen's timer. Bars and
 * stars advance only through explicit tick calls, so each test drives time by hand and checks
 * positions, rotations and on/off states against numbers traced from those ticks.
 */
package com.quatara.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quatara.Headless;
import com.quatara.game.behaviors.Chain;
import com.quatara.game.behaviors.Cyclic_Rotation;
import com.quatara.game.behaviors.Fade;
import com.quatara.game.behaviors.Move;
import com.quatara.game.behaviors.Rotate;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules that play rests on: how a level file becomes bars and stars, how a box moves through
 * them, and how stars and behaviours keep time.
 */
public class PlayRulesTest
{
	private GameScreen screen;

	@Before
	public void openTestLevel() throws Exception
	{
		Headless h = new Headless(Headless.newPrefs());
		// levels/0.xml of the test resources.
		screen = new GameScreen(h.game, 0, 0, 800, 480);
	}

	@Test
	public void theReaderKeepsOneBehaviourByPrecedence()
	{
		assertEquals(0.1f, screen.player.box_1.x, 1e-6);
		assertEquals(0.1f, screen.player.box_1.y, 1e-6);

		assertEquals(4, screen.shapes.size());
		assertTrue(screen.shapes.get(0).behavior instanceof Rotate);
		assertTrue(screen.shapes.get(1).behavior instanceof Cyclic_Rotation);
		assertTrue(screen.shapes.get(2).behavior instanceof Chain);
		assertTrue(screen.shapes.get(3).behavior instanceof Move);
		// The editor's rotation of pi/2 stands the rect upright.
		Bar rect = screen.shapes.get(2);
		// The rect's upright stance is checked through a point 0.08 above its centre rather than
		// through its rotation field.
		assertTrue(rect.isWithinMyBounds(rect.x, rect.y + 0.08f));

		assertEquals(Star.Type.VIOLET, screen.stars.get(0).type);
	}

	@Test
	public void aFastMoveStopsAtTheBarInItsWay()
	{
		screen.shapes.clear();
		screen.stars.clear();
		screen.shapes.add(new Bar(GameScreen.RECT_BLUE, 0.5f, 0.3f, 270));
		PlayerBox box = new PlayerBox(screen, GameScreen.PLAYER_1, 0.3f, 0.3f, PlayerBox.Type.BLUE);

		// From x 0.3, a move of 0.4 would end at 0.7, past the bar at 0.5; the box instead halts
		// short of 0.5 while still touching the bar.
		box.move(0.4f, 0);
		assertTrue(box.x < 0.5f);
		assertTrue(box.isColliding(screen.shapes.get(0)));

		// Off, the bar lets the box through.
		PlayerBox other = new PlayerBox(screen, GameScreen.PLAYER_1, 0.3f, 0.3f, PlayerBox.Type.BLUE);
		screen.shapes.get(0).is_On = false;
		other.move(0.4f, 0);
		// With the bar off, the whole move applies: 0.3 + 0.4 = 0.7.
		assertEquals(0.7f, other.x, 1e-5);
	}

	@Test
	public void starsArePickedUpOnTheWayByTheirColour()
	{
		screen.shapes.clear();
		screen.stars.clear();
		Star blue = new Star(0, 0.4f, 0.3f, Star.Type.BLUE);
		Star violet = new Star(0, 0.5f, 0.3f, Star.Type.VIOLET);
		screen.stars.add(blue);
		screen.stars.add(violet);
		blue.start();
		violet.start();

		PlayerBox red = new PlayerBox(screen, GameScreen.PLAYER_2, 0.3f, 0.3f, PlayerBox.Type.RED);
		// Sweeping from 0.3 to 0.6, the red box collects the violet star but leaves the blue one,
		// so the count reaches 1.
		red.move(0.3f, 0);
		assertEquals(1, screen.timer.stars());
		assertTrue(blue.isWithinMyBounds(0.4f, 0.3f));
		assertFalse(violet.isWithinMyBounds(0.5f, 0.3f));

		PlayerBox box = new PlayerBox(screen, GameScreen.PLAYER_1, 0.3f, 0.3f, PlayerBox.Type.BLUE);
		// Over the same path the blue box takes the blue star, bringing the count to 2.
		box.move(0.3f, 0);
		assertEquals(2, screen.timer.stars());
		assertFalse(blue.isWithinMyBounds(0.4f, 0.3f));
	}

	@Test
	public void aStarCountsDownOnlyOnceStarted()
	{
		Star star = screen.stars.get(0);
		// Unstarted, the star is not hit even after 5 seconds; once started it is still there at
		// 1.9 s but gone at 2.1 s.
		star.tick(5);
		assertFalse(star.isWithinMyBounds(star.x, star.y));
		star.start();
		star.tick(1.9f);
		assertTrue(star.isWithinMyBounds(star.x, star.y));
		star.tick(0.2f);
		assertFalse(star.isWithinMyBounds(star.x, star.y));

		// Without a time it never runs out.
		Star endless = new Star(0, 0.5f, 0.3f, Star.Type.RED);
		endless.start();
		endless.tick(100);
		assertTrue(endless.isWithinMyBounds(0.5f, 0.3f));

		// After the timer is reset, starting the star again brings it back.
		screen.timer.reset();
		star.start();
		assertTrue(star.isWithinMyBounds(star.x, star.y));
	}

	@Test
	public void aChainCarriesLeftOverTimeIntoItsNextNode()
	{
		Bar bar = new Bar(new com.badlogic.gdx.graphics.g2d.TextureRegion[13], 0, 0, 0);
		Chain chain = new Chain();
		chain.nodes.add(new Chain.Wait(1));
		chain.nodes.add(new Chain.Move_To(1, 0, 1));
		chain.nodes.add(new Chain.Rotate(1, 1, 90, 1));
		bar.set_Behavior(chain);

		// The wait uses 1 s, leaving 0.25 s of the 1 s move over a distance of 1, so x = 0.25.
		bar.tick(1.25f);
		assertEquals(0.25f, bar.x, 1e-5);
		// The move's remaining 0.75 s leaves 0.25 s for the 1 s, 90° turn: 90 × 0.25 = 22.5.
		bar.tick(1);
		assertEquals(22.5f, bar.rotation, 1e-3);
		// The turn ends on its full angle about its centre.
		bar.tick(1);
		assertEquals(90, bar.rotation, 1e-3);
		assertEquals(2, bar.x, 1e-5);
		assertEquals(1, bar.y, 1e-5);
	}

	@Test
	public void behavioursKeepTheirCycles()
	{
		com.badlogic.gdx.graphics.g2d.TextureRegion[] none = new com.badlogic.gdx.graphics.g2d.TextureRegion[13];
		Bar bar = new Bar(none, 0, 0, 0);
		bar.set_Behavior(new Fade(1, 0.5f));
		// On at 0.9 s, off at 1.1 s and on again at 1.6 s.
		bar.tick(0.9f);
		assertTrue(bar.is_On);
		bar.tick(0.2f);
		assertFalse(bar.is_On);
		bar.tick(0.5f);
		assertTrue(bar.is_On);

		bar.set_Behavior(new Move(0, 0, 1, 0, 2));
		// Ending at 0.5 after 3 s fits a 2 s leg out to 1 followed by half of the return.
		bar.tick(3);
		assertEquals(0.5f, bar.x, 1e-5);

		bar.set_Behavior(new Rotate(0, 0, -90, 1, 0));
		bar.tick(1);
		assertEquals(-90, bar.rotation, 1e-3);
		assertEquals(-1, bar.y, 1e-5);

		bar.set_Behavior(new Cyclic_Rotation(0, 0, 90, 1, 0, 45));
		bar.tick(0.5f);
		assertEquals(45, bar.rotation, 1e-3);
		bar.tick(1);
		assertEquals(-45, bar.rotation, 1e-3);

		// A phase holds the behaviour back, then hands it the time past the phase as well.
		Bar late = new Bar(none, 0, 0, 0);
		late.set_Behavior(new Move(0, 0, 1, 0, 1));
		late.set_Phase(0.25f);
		// The phase of 0.25 keeps x at 0 through 0.3 s; at 0.4 s the move has had 0.4 − 0.25 =
		// 0.15 s, so x = 0.15.
		late.tick(0.3f);
		assertEquals(0, late.x, 1e-6);
		late.tick(0.1f);
		assertEquals(0.15f, late.x, 1e-5);
	}
}
