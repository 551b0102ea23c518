package com.mireren.common;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class GameCamera2D implements GestureDetector.GestureListener {
	public static float pixelToWorldSizeRatio;

	public final OrthographicCamera camera;
	private final int screenWidth;
	private final int screenHeight;

	// the rectangle in which the camera may move
	private final float leftWorldLimit;
	private final float rightWorldLimit;
	private final float bottomWorldLimit;
	private final float topWorldLimit;

	// how fast the camera is flinging
	float velX, velY;
	boolean flinging = false;
	private final float topFlingSpeed;

	// the distance between the fingers when starting to zoom
	private float initialDistance = -1;
	private float lastCurrent = -1;

	/**
	 * Constructs a new GameCamera2D centered in the world rectangle.
	 */
	public GameCamera2D(float viewportWidth, float viewportHeight,
			int screenWidth, int screenHeight, float leftWorldLimit,
			float rightWorldLimit, float bottomWorldLimit, float topWorldLimit,
			float topFlingSpeed) {

		// Starts at the midpoint of the limits. For example, left 0 and right 10 give x=5.
		this(viewportWidth, viewportHeight, screenWidth, screenHeight,
				leftWorldLimit, rightWorldLimit, bottomWorldLimit,
				topWorldLimit,
				(rightWorldLimit - leftWorldLimit) / 2 + leftWorldLimit,
				(topWorldLimit - bottomWorldLimit) / 2 + bottomWorldLimit,
				topFlingSpeed);

	}

	/**
	 * Constructs a new GameCamera2D.
	 * 
	 * @param initialLocationX
	 *            the initial location of the camera on the x-axis
	 * @param initialLocationY
	 *            the initial location of the camera on the y-axis
	 */
	public GameCamera2D(float viewportWidth, float viewportHeight,
			int screenWidth, int screenHeight, float leftWorldLimit,
			float rightWorldLimit, float bottomWorldLimit, float topWorldLimit,
			float initialLocationX, float initialLocationY, float topFlingSpeed) {
		camera = new OrthographicCamera(viewportWidth, viewportHeight);
		camera.translate(initialLocationX, initialLocationY, 0);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.leftWorldLimit = leftWorldLimit;
		this.rightWorldLimit = rightWorldLimit;
		this.bottomWorldLimit = bottomWorldLimit;
		this.topWorldLimit = topWorldLimit;
		this.topFlingSpeed = topFlingSpeed;
	}

	/**
	 * Returns how far the view edge would pass the right limit (positive) or the left limit
	 * (negative) after the shift, or 0 if it stays inside. The right side is checked first.
	 */
	private float willOverhangHorizontally(float shiftX) {
		float newPosition = camera.position.x + shiftX;
		float overhangRight = newPosition + camera.viewportWidth * camera.zoom
				/ 2 - rightWorldLimit;
		if (overhangRight > 0) {
			return overhangRight;
		}
		float overhangLeft = newPosition - camera.viewportWidth * camera.zoom
				/ 2 - leftWorldLimit;
		if (overhangLeft < 0) {
			return overhangLeft;
		}
		return 0;
	}

	/**
	 * Same as the horizontal check: positive past the top, negative past the bottom, 0 inside.
	 */
	private float willOverhangVertically(float shiftY) {
		float newPosition = camera.position.y + shiftY;
		float overhangTop = newPosition + camera.viewportHeight * camera.zoom
				/ 2 - topWorldLimit;
		if (overhangTop > 0) {
			return overhangTop;
		}
		float overhangBottom = newPosition - camera.viewportHeight
				* camera.zoom / 2 - bottomWorldLimit;
		if (overhangBottom < 0) {
			return overhangBottom;
		}
		return 0;
	}

	/**
	 * Call this every time before the scene is drawn, e.g. render().
	 */
	public void apply() {
		camera.update();
	}

	/**
	 * Zooms the camera by the given factor.
	 */
	public void zoom(float factor) {
		// Rejects a factor that would make the view larger than the world on either axis, or push
		// zoom below 0.1.
		if (camera.zoom * factor * camera.viewportWidth > rightWorldLimit
				- leftWorldLimit) {
			return;
		}
		if (camera.zoom * factor * camera.viewportHeight > topWorldLimit
				- bottomWorldLimit) {
			return;
		}
		if (camera.zoom * factor < 0.1) {
			return;
		}
		camera.zoom *= factor;
		// Zooming out can push an edge past a limit, so the camera is shifted back inside.
		camera.translate(-willOverhangHorizontally(0),
				-willOverhangVertically(0), 0);
	}

	/**
	 * Sets the zoom value.
	 */
	public void setZoom(float newZoom) {
		// No bounds are checked on newZoom. Only the position is pulled back inside the limits.
		camera.zoom = newZoom;
		camera.translate(-willOverhangHorizontally(0),
				-willOverhangVertically(0), 0);
	}

	public int worldToScreenX(float x) {
		Vector3 projected = new Vector3(x, 0, 0);
		camera.project(projected);
		return (int) projected.x;
	}

	public int worldToScreenY(float y) {
		Vector3 projected = new Vector3(0, y, 0);
		camera.project(projected);
		return (int) projected.y;
	}

	/**
	 * Maps linearly from the view's left edge. For example, position 5, viewport 10, zoom 1,
	 * screenWidth 100 and x=50 give 0+50/100*10=5.
	 */
	public float screenToWorldX(int x) {
		return camera.position.x - camera.viewportWidth / 2 * camera.zoom
				+ (float) x / (float) screenWidth * camera.viewportWidth
				* camera.zoom;
	}

	public float screenToWorldY(int y) {
		return camera.position.y - camera.viewportHeight / 2 * camera.zoom
				+ (float) (screenHeight - y) / (float) screenHeight
				* camera.viewportHeight * camera.zoom;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		// stop the camera immediately
		flinging = false;

		// stick to caller's implementation
		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		// stick to caller's implementation
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		// stick to caller's implementation
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// set the initial fling speed
		flinging = true;
		// Velocity is scaled by zoom, so a zoomed-out view travels farther for the same gesture.
		velX = camera.zoom * velocityX * 0.5f;
		velY = camera.zoom * velocityY * 0.5f;

		// stick to caller's implementation
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		// calculate shift delta of the camera from the picked deltas
		float shiftInWorldX = -deltaX / (float) screenWidth
				* camera.viewportWidth * camera.zoom;
		float shiftInWorldY = deltaY / (float) screenHeight
				* camera.viewportHeight * camera.zoom;

		// disallow panning if camera would leave world rectangle
		if (willOverhangHorizontally(shiftInWorldX) != 0) {
			shiftInWorldX = 0;
		}
		if (willOverhangVertically(shiftInWorldY) != 0) {
			shiftInWorldY = 0;
		}

		camera.translate(shiftInWorldX, shiftInWorldY, 0);

		// stick to caller's implementation
		return true;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public void pinchStop() {
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
			Vector2 pointer1, Vector2 pointer2) {
		// stick to caller's implementation
		return false;
	}

	@Override
	public boolean zoom(float originalDistance, float currentDistance) {
		// only reset the reference distance when a new zoom gesture starts
		if (initialDistance != originalDistance) {
			// set the new reference distance
			initialDistance = originalDistance;
			lastCurrent = currentDistance;
		}

		// The factor is this distance over the previous one. zoom(2-factor) means fingers
		// spreading 10% (factor 1.1) give 0.9, zooming in.
		float factor = currentDistance / lastCurrent;
		zoom(2 - factor);
		lastCurrent = currentDistance;

		// stick to caller's implementation
		return true;
	}

	/**
	 * Moves the camera according to the previously set fling speed.
	 */
	public void tick(float timeDelta) {
		if (flinging) {
			// slow the fling velocity by 4% per tick
			velX *= 0.96f;
			velY *= 0.96f;

			// move the camera
			float shiftInWorldX = -topFlingSpeed * velX;
			float shiftInWorldY = topFlingSpeed * velY;

			// stop fling velocity if we overhang anywhere
			if (willOverhangHorizontally(shiftInWorldX) != 0) {
				shiftInWorldX = 0;
				velX = 0;
			}
			if (willOverhangVertically(shiftInWorldY) != 0) {
				shiftInWorldY = 0;
				velY = 0;
			}

			camera.translate(shiftInWorldX, shiftInWorldY, 0);

			// if the velocity vector gets too small, stop flinging
			if (Math.abs(velX) < 0.001f) {
				velX = 0;
			}
			if (Math.abs(velY) < 0.001f) {
				velY = 0;
			}
			if (velX == 0 && velY == 0) {
				flinging = false;
			}
		}
	}
}
