package com.mireren.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Loads images from the base path at scale 1.
 */
public class Loader {

	private static final SizeLoader loader = new SizeLoader("", 1);

	public static TextureRegion load(String name) {
		// The image is opened once for its size, then loaded whole.
		Texture texture = new Texture(Gdx.files.internal(name));
		texture.dispose();
		return loader.load(name, texture.getWidth(), texture.getHeight());
	}

	public static TextureRegion load(String name, int width, int height) {
		return loader.load(name, width, height);
	}

	public static TextureRegion[][] splitX(String name, int width, int height) {
		return loader.splitX(name, width, height);
	}
}
