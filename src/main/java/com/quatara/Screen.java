package com.quatara;

/**
 * One screen of the game. QuataraGame forwards every frame and every gesture to the current one.
 */
public interface Screen {

	public void render();

	public void tick(float dt);

	public boolean tap(int x, int y, int count);

	public boolean touchDown(int x, int y, int pointer);

	public boolean fling(float velocityX, float velocityY);

	public boolean longPress(int x, int y);

	public boolean pan(int x, int y, int deltaX, int deltaY);

	public boolean zoom(float initialDistance, float distance);

}
