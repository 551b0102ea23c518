/*
 * Loads textures from a size-specific folder when the file exists there, otherwise from the plain
 * path, and cuts them into regions. Given dimensions are divided by the configured scale only when
 * the folder copy is used, so callers pass one set of sizes. Each call creates a new linearly
 * filtered Texture.
 */
package com.mireren.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class SizeLoader {
	
	private final String sizeFolder;
	private final int scale;

	public SizeLoader(String sizeFolder, int scale) {
		this.sizeFolder = sizeFolder;
		this.scale = scale;
	}
	
	private FileHandle getFile(String name){
		FileHandle file = Gdx.files.internal(sizeFolder + name);
		if(!file.exists()){
			file = Gdx.files.internal(name);
		}
		return file;
	}

	/**
	 * Checks the same path as getFile, so the divisor matches the file actually loaded.
	 */
	private int getScale(String name){
		FileHandle file = Gdx.files.internal(sizeFolder + name);
		return file.exists() ? scale : 1;
	}

	/**
	 * With scale 2 and a folder copy, a 64 by 48 request returns the top-left 32 by 24 pixels.
	 */
	public TextureRegion load(String name, int width, int height) {
		int scale = getScale(name);
		final Texture texture = new Texture(getFile(name));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		TextureRegion region = new TextureRegion(texture, 0, 0, width/scale, height/scale);
		region.flip(false, false);
		return region;
	}
	
	/**
	 * Indexed by row, then column: a 128 by 64 image cut into 32 by 32 tiles gives res[2][4].
	 * Pixels past the last whole tile are dropped.
	 */
	public TextureRegion[][] splitX(String name, int original_width, int original_height) {
		final int scale = getScale(name);
		final int width = original_width/scale;
		final int height = original_height/scale;
		final Texture texture = new Texture(getFile(name));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		int xSlices = (int) (texture.getWidth() / width);
		int ySlices = (int) (texture.getHeight() / height);
		TextureRegion[][] res = new TextureRegion[ySlices][xSlices];
		for(int x = 0;x < xSlices;x++){
			for(int y = 0;y < ySlices;y++){
				res[y][x] = new TextureRegion(texture, x* width, y* height, width, height);
			}
		}
		return res;
	}

	/**
	 * Same cut as splitX but indexed by column, then row, so that image gives res[4][2].
	 */
	public TextureRegion[][] split(String name, int original_width, int original_height) {
		final int scale = getScale(name);
		final int width = original_width/scale;
		final int height = original_height/scale;
		final Texture texture = new Texture(getFile(name));
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		int xSlices = (int) (texture.getWidth() / width);
		int ySlices = (int) (texture.getHeight() / height);
		TextureRegion[][] res = new TextureRegion[xSlices][ySlices];
		for(int x = 0;x < xSlices;x++){
			for(int y = 0;y < ySlices;y++){
				res[x][y] = new TextureRegion(texture, x* width, y* height, width, height);
			}
		}
		return res;
	}

}
