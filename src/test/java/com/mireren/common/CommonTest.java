/*
 * Tests the com.mireren.common helpers on the headless backend: reading a level's XML items and
 * properties through Gleed2d, frame stepping in Anim, SizeLoader's folder and scale together with
 * Loader's whole-texture regions, and the bounds that GameCamera2D keeps on pan and zoom.
 */
package com.mireren.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.quatara.Headless;

import org.junit.BeforeClass;
import org.junit.Test;

public class CommonTest
{
	@BeforeClass
	public static void startGdx()
	{
		// Runs once per class, since textures and the camera need Gdx.app, a mocked GL and the
		// 800x480 graphics before any test builds them.
		Headless.start();
	}

	@Test
	public void gleedReadsAnItemOfALevel() throws Exception
	{
		org.w3c.dom.Element root = Gleed2d.openDocument("levels/0.xml");
		org.w3c.dom.Element item = Gleed2d.findItemByName(root, "all");
		assertEquals(200, Gleed2d.getPos(item).x, 0);
		assertEquals(240, Gleed2d.getPos(item).y, 0);
		assertEquals(1.5707964f, Gleed2d.getRotation(item), 0);
		assertEquals("rect", Gleed2d.getAssetName(item));
		assertEquals("e", Gleed2d.getCustomProperty(item, "end"));
		assertNull(Gleed2d.getCustomProperty(item, "max_angle"));
		assertEquals(8, Gleed2d.get_Custom_Properties(item).size());
		assertNull(Gleed2d.getAssetName(Gleed2d.findItemByName(root, "c")));
		assertNull(Gleed2d.findItemByName(root, "missing"));
		// Only the level's own properties count, not those of its items.
		assertNull(Gleed2d.getLevelCustomProperty(root, "time"));
	}

	@Test
	public void anAnimAdvancesOneFrameAnUpdate()
	{
		TextureRegion a = new TextureRegion(), b = new TextureRegion();
		Anim anim = new Anim(100, a, b);
		// Each update moves at most one frame: 0.5 s goes from a to b, and 0.05 s stays on b. The
		// next 0.2 s runs past b, which gives null without looping and a with it.
		anim.update(0.5f);
		assertSame(b, anim.getKeyFrame(false));
		anim.update(0.05f);
		assertSame(b, anim.getKeyFrame(false));
		anim.update(0.2f);
		assertNull(anim.getKeyFrame(false));
		assertSame(a, anim.getKeyFrame(true));
		anim.update(0.2f);
		anim.restart();
		assertSame(a, anim.getKeyFrame(false));
		assertSame(b, anim.getFrame(1));
	}

	@Test
	public void theSizeLoaderPrefersItsFolderAndFallsBack()
	{
		// At scale 2 under normal/, ButtonPlay is found in that folder and comes back at 256 / 2 =
		// 128, while ButtonRate falls back to the base path at the full 256.
		SizeLoader loader = new SizeLoader("normal/", 2);
		assertEquals(128, loader.load("menu/ButtonPlay.png", 256, 256).getRegionWidth());
		assertEquals(256, loader.load("menu/ButtonRate.png", 256, 256).getRegionWidth());
		// Cells of 200x250 give 2 rows of 5, with x growing along a row and y growing down the
		// rows.
		TextureRegion[][] cells = loader.splitX("menu/numbers.png", 200, 250);
		assertEquals(2, cells.length);
		assertEquals(5, cells[0].length);
		assertEquals(200, cells[0][1].getRegionX());
		assertEquals(250, cells[1][0].getRegionY());
		assertEquals(512, Loader.load("tutorial/tut1.png").getRegionWidth());
	}

	@Test
	public void theCameraStaysInsideTheWorld()
	{
		GameCamera2D camera = new GameCamera2D(1, 0.6f, 800, 480, 0, 2, 0, 0.6f, 0.5f, 0.3f, 1);
		camera.pan(0, 0, 400, 0);
		assertEquals(0.5f, camera.camera.position.x, 1e-6);
		camera.pan(0, 0, -400, 0);
		assertEquals(1, camera.camera.position.x, 1e-6);
		camera.zoom(2);
		assertEquals(1, camera.camera.zoom, 0);
		camera.zoom(0.5f);
		assertEquals(0.5f, camera.camera.zoom, 0);
		assertTrue(camera.screenToWorldX(0) > 0.7f);
		camera.fling(100, 0, 0);
		assertTrue(camera.flinging);
		camera.touchDown(0, 0, 0, 0);
		assertFalse(camera.flinging);
	}
}
