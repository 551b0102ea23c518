/*
 * Contract for a game screen: touch callbacks that each return a boolean, drawing through a passed
 * SpriteBatch, and a tick taking a float delta.
 */
package com.mireren.common;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Screen {
	
	public boolean touchDown(int x, int y, int pointer, int button);
	
	public boolean touchUp(int x, int y, int pointer, int button);
	
	public boolean touchDragged(int x, int y, int pointer);
	
	public boolean touchMoved(int x, int y);

	public void render(SpriteBatch spriteBatch);

	public void tick(float delta);

}
