package com.quatara;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3FileHandle;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Preferences;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.io.IOException;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs QuataraGame as the desktop start creates it, on the headless backend with GL mocked, and
 * sends it gestures at window pixels of an 800x480 window.
 */
public class Headless
{
	public static final float DT = 1 / 30f;

	/** The hooks that the game called, in order. */
	public static class Activity extends ActivityWrapper
	{
		public final List<String> calls = new ArrayList<String>();

		@Override public void rate() { calls.add("rate"); }
		@Override public void otherapps() { calls.add("otherapps"); }
		@Override public void facebook() { calls.add("facebook"); }
		@Override public void twitter() { calls.add("twitter"); }
		@Override public void getFull() { calls.add("getFull"); }
		@Override public void level_Started(int level) { calls.add("started " + level); }
		@Override public void level_Completed(int level, com.quatara.game.GameScreen screen)
		{
			calls.add("completed " + level);
			super.level_Completed(level, screen);
		}
	}

	public final Activity activity = new Activity();
	public final Music music = mock(Music.class);
	public final QuataraStorage storage;
	public final QuataraGame game;

	public Headless(File prefs)
	{
		start();
		Audio audio = mock(Audio.class);
		when(audio.newSound(any())).thenReturn(mock(Sound.class));
		when(audio.newMusic(any())).thenReturn(music);
		Gdx.audio = audio;
		storage = storage(prefs);
		game = new QuataraGame(activity, storage, 800, 480);
		game.create();
	}

	public static File newPrefs() throws IOException
	{
		File file = File.createTempFile("prefs", ".xml");
		file.delete();
		file.deleteOnExit();
		return file;
	}

	public static QuataraStorage storage(File prefs)
	{
		return new QuataraStorage(new Preferences_Storage(
				new Lwjgl3Preferences(new Lwjgl3FileHandle(prefs, FileType.Absolute))));
	}

	public static synchronized void start()
	{
		if (Gdx.app == null)
			new HeadlessApplication(new ApplicationAdapter() {}, new HeadlessApplicationConfiguration());
		GL20 gl = mock(GL20.class);
		doAnswer(inv -> { inv.getArgument(2, IntBuffer.class).put(0, 1); return null; })
				.when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
		doAnswer(inv -> { inv.getArgument(2, IntBuffer.class).put(0, 1); return null; })
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		when(gl.glGetActiveAttrib(anyInt(), anyInt(), any(IntBuffer.class), any(IntBuffer.class))).thenReturn("a_position");
		when(gl.glGetActiveUniform(anyInt(), anyInt(), any(IntBuffer.class), any(IntBuffer.class))).thenReturn("u_projTrans");
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(800);
		when(graphics.getHeight()).thenReturn(480);
		when(graphics.getDeltaTime()).thenReturn(DT);
		Gdx.graphics = graphics;
	}

	public Screen screen() throws Exception
	{
		java.lang.reflect.Field field = QuataraGame.class.getDeclaredField("screen");
		field.setAccessible(true);
		return (Screen) field.get(game);
	}

	public void frames(float seconds)
	{
		for (float t = 0; t < seconds; t += DT)
			game.render();
	}

	/** A touch and its release at world (x, y) of a screen whose view is centred on the origin. */
	public void tapCentred(float x, float y)
	{
		tap((x + 0.5f) * 800, (0.3f - y) / 0.6f * 480);
	}

	/** A touch and its release at world (x, y) of a screen whose view runs 0..1 by 0..0.6. */
	public void tapWorld(float x, float y)
	{
		tap(x * 800, (0.6f - y) / 0.6f * 480);
	}

	public void tap(float sx, float sy)
	{
		game.touchDown(sx, sy, 0, 0);
		game.tap(sx, sy, 1, 0);
	}

	/**
	 * Drags so that the blue box moves by (dx, dy) in world units, a few whole pixels a frame, as
	 * a GestureDetector reports a pan.
	 */
	public void drag(float dx, float dy)
	{
		int px = Math.round(dx * 800), py = Math.round(-dy * 800);
		game.touchDown(400, 240, 0, 0);
		while (px != 0 || py != 0)
		{
			int sx = Math.max(-4, Math.min(4, px)), sy = Math.max(-4, Math.min(4, py));
			game.pan(400, 240, sx, sy);
			px -= sx;
			py -= sy;
			game.render();
		}
	}

	/** Drags the boxes of the current level along its L-shaped clear path onto their homes. */
	public void winLevel() throws Exception
	{
		com.quatara.game.Player player = ((com.quatara.game.GameScreen) screen()).player;
		float dx = player.box_2.x - player.box_1.x, dy = player.box_2.y - player.box_1.y;
		drag(dx, 0);
		drag(0, dy);
		game.render();
	}
}
