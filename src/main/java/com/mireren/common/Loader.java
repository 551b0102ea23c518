package com.mireren.common;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Loads images from the base path at scale 1.
 */
public class Loader {

	private static final SizeLoader loader = new SizeLoader("", 1);

	public static TextureRegion load(String name) {
		// Loaded once, then widened to the whole texture.
		TextureRegion region = loader.load(name, 0, 0);
		Texture texture = region.getTexture();
		region.setRegion(0, 0, texture.getWidth(), texture.getHeight());
		return region;
	}

	public static TextureRegion load(String name, int width, int height) {
		return loader.load(name, width, height);
	}

	public static TextureRegion[][] splitX(String name, int width, int height) {
		return loader.splitX(name, width, height);
	}
}
