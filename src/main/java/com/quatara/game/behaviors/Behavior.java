/*
 * A per-frame hook that changes a sprite's position, rotation or visibility given elapsed seconds.
 */
package com.quatara.game.behaviors;

import com.quatara.game.GameSprite;

public interface Behavior {
	
	public void tick(GameSprite sprite, float dt);

}
