/*
 * Runs one level of the game, in which the player steers two boxes together and must avoid the
 * moving bars and pick up stars. The static load method must run first. It fills the shared
 * texture arrays from the sheet that matches the scale and loads the buttons, fog, black fill and
 * teleport sound. The constructor then fits a camera to a 1 by 0.6 world, sets up two sprite
 * batches and an optional lighting shader, and reads the level. Each frame, tick checks
 * collisions, star pickups and the win, and render draws the scene in layered passes. The
 * touchDown, pan and tap gesture callbacks move the player and work the win dialog. The showFog
 * flag freezes tick and switches render from the tutorial to the fog and dialog, and exit disposes
 * the batches before the game moves to another screen.
 */
package com.quatara.game;

import com.quatara.QuataraGame;
import com.quatara.Box;
import com.quatara.LevelChoiceScreen;
import com.quatara.MainScreen;
import com.quatara.Screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.collision.Ray;
import com.mireren.common.Loader;
import com.mireren.common.SizeLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance exists per started level, while the static regions, sound and world size are shared
 * by all instances. The gesture callbacks come through the Screen interface, and a false return
 * leaves an event unhandled.
 */
public class GameScreen implements Screen
{
	/**
	 * The world is 1 wide and 0.6 tall.
	 */
	public static float WORLD_WIDTH = 1;
	/**
	 * The camera fit in the constructor, the button boxes, the fog, the background tiling and the
	 * shader's coordinate mapping in shade are all built on these two sizes. Changing one means
	 * those places must still agree.
	 */
	public static float WORLD_HEIGHT = 0.6f;
	/**
	 * The regions that load assigns are set once for every instance and must exist before render
	 * or the win dialog draws. BACK is the same object as MainScreen.BACK at the moment load runs.
	 */
	public static TextureRegion MENU,RELOAD,NEXT,TIMER,TIMER_FILER,BACK,FOG,BLACK;
	/**
	 * Six slots, filled from the chosen sheet by the load_ methods.
	 */
	public static TextureRegion[] STARS;
	/**
	 * Twelve slots per player, filled from the chosen sheet. This class only creates them, and
	 * which slot is shown is decided outside it.
	 */
	public static TextureRegion[] PLAYER_1,PLAYER_2;
	/**
	 * Each of these arrays has thirteen slots. getRectTexuture and getSmallRectTexuture choose
	 * which colour array a level uses, and the slot is chosen outside this class.
	 */
	public static TextureRegion[] RECT_RED,RECT_BLUE,RECT_GREEN,RECT_DARKGREEN,RECT_ORANGE,RECT_PURPLE,SMALL_RECT_RED,SMALL_RECT_PURPLE,SMALL_RECT_ORANGE,SMALL_RECT_DARKGREEN;
	/**
	 * load allocates eight slots each, but load_Big replaces both arrays with whatever
	 * Loader.splitX returns, so their length depends on the scale that was loaded.
	 */
	public static TextureRegion[] RED_HOME , BLUE_HOME;
	/**
	 * Two slots, cut from the sheet for scales 2 and 4 and loaded as separate files by load_Big.
	 */
	public static TextureRegion[] GOLD_STAR;
	/**
	 * Three slots, cut from the chosen sheet.
	 */
	public static TextureRegion[] STAR_GLOW;
	/**
	 * Created by load from an internal mp3 file. Nothing in this class plays it.
	 */
	public static Sound TELEPORT;
	
	/**
	 * Every frame that the fog is hidden, tick checks each bar against the player and then
	 * advances it, and render draws them all through the shader batch. Loops over this list use an
	 * index and re-read size() on every pass, so no iterator is created while they run.
	 */
	public final List<Bar> shapes = new ArrayList<Bar>();
	/**
	 * Stars are tested against both player boxes in tick and drawn with the batch that has no
	 * shader, so the lighting effect never darkens them.
	 */
	public final List<Star> stars = new ArrayList<Star>();
	
	/**
	 * Set to true once a non-final level is won, and cleared only by the retry button in tap.
	 * While it is true, tick does nothing, pan is refused, and render draws the fog layer in place
	 * of the tutorial.
	 */
	private boolean showFog = false;
	/**
	 * Read by renderWinDialog and tap. While showFog is true and this is false, only the fog is
	 * drawn and taps are not consumed. The star rating, level number and buttons appear only when
	 * this is true.
	 */
	public boolean showWinDialog = false;
	
	/**
	 * Becomes true on the first touchDown and is never cleared here, so pan events that arrive
	 * before any touch are ignored.
	 */
	private boolean pan = false;
	
	/**
	 * These three boxes hold the same four numbers that renderWinDialog uses to draw RELOAD, MENU
	 * and NEXT, and touchDown and tap hit-test against them in world units. If a button is moved,
	 * its draw call and its box must change together.
	 */
	private Box reload = new Box(0.28f, 0.08f, 0.15f, 0.15f);
	private Box menu = new Box(0.425f, 0.08f, 0.15f, 0.15f);
	private Box next = new Box(0.570f, 0.08f, 0.15f, 0.15f);
		
	/**
	 * The owning game supplies the settings flags, the storage, the platform activity callbacks
	 * and the screen switching used below.
	 */
	public final QuataraGame game;
	/**
	 * level picks the data that Level_Reader reads, enables the tutorial and is compared with
	 * QuataraGame.LEVELS. aslevel is the number that is saved, reported to the activity,
	 * displayed, and incremented for the next button.
	 */
	public final int level,aslevel;
	
	/**
	 * ratio is width over height in pixels and is passed to the shader as it is. screen_width
	 * alone turns pixel deltas into world units in pan and sets backTileSize.
	 */
	private final float screen_width,ratio,screen_height;
	private final OrthographicCamera camera;
	/**
	 * Built with this screen. pan starts it on the first drag, it is paused on a death or a win,
	 * it counts the stars collected, and its stars() count drives the saved result and the rating
	 * shown in the win dialog.
	 */
	public final Stars timer;
	/**
	 * The number of world units the view extends beyond WORLD_WIDTH (backDx) or beyond
	 * WORLD_HEIGHT (backDy). The constructor sets at most one of them above zero, and the fog and
	 * the black fill use them to cover the extra area.
	 */
	private float backDx,backDy;
	/**
	 * batch may carry the lighting shader and draws the background, the bars and the homes.
	 * noshader_Batch always uses the default shader and draws the stars, the timer, the player,
	 * the tutorial and the dialog.
	 */
	private final SpriteBatch batch,noshader_Batch;
	/**
	 * Stays null when GL2.0 is missing, when game.useShader is off or when compiling fails, so
	 * render must check it before calling shade.
	 */
	private ShaderProgram shader;
	/**
	 * Built in the constructor before the level is read, so Level_Reader can reach it through this
	 * screen's public field.
	 */
	public final Player player;
	/**
	 * The world size of one square background tile, chosen so that each tile covers 16 or 32
	 * screen pixels whatever the zoom.
	 */
	private float backTileSize;
	
	/**
	 * Only level 1 gets a tutorial. For every other level this is null and render skips it.
	 */
	private final Tutorial tutorial;
	
	/**
	 * Used when load is called with scale 2. It cuts every region from the single sheet
	 * normal/game.png. This sheet gives bars 160 by 40 pixels, small bars 80 by 40, players 48 by
	 * 48 and homes 80 by 80.
	 */
	static private void load_Normal() 
	{
		// Creating a Texture uploads it through the GL context, so load must run on the render
		// thread after the application has started.
		Texture Normal_Texture= new Texture(Gdx.files.internal("normal/game.png"));
		
		// Linear filtering for both minifying and magnifying keeps the regions smooth, because
		// they are drawn at world sizes that seldom match their pixel sizes.
		Normal_Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// Each region takes its arguments as texture, x, y, width and height in pixels of the
		// sheet, where libGDX measures y down from the sheet's top edge. Assignments are in no
		// particular order, and each one only needs to reach the right array slot.
		PLAYER_1[10] = new TextureRegion(Normal_Texture,640,680,48,48);
		RECT_PURPLE[12] = new TextureRegion(Normal_Texture,160,400,160,40);
		PLAYER_1[8] = new TextureRegion(Normal_Texture,480,728,48,48);
		SMALL_RECT_ORANGE[4] = new TextureRegion(Normal_Texture,0,640,80,40);
		RED_HOME[1] = new TextureRegion(Normal_Texture,844,796,80,80);
		SMALL_RECT_ORANGE[0] = new TextureRegion(Normal_Texture,880,600,80,40);
		SMALL_RECT_PURPLE[11] = new TextureRegion(Normal_Texture,0,0,80,40);
		RECT_RED[9] = new TextureRegion(Normal_Texture,0,440,160,40);
		RECT_GREEN[11] = new TextureRegion(Normal_Texture,0,40,160,40);
		STARS[5] = new TextureRegion(Normal_Texture,788,728,68,68);
		RECT_RED[0] = new TextureRegion(Normal_Texture,480,520,160,40);
		RECT_PURPLE[10] = new TextureRegion(Normal_Texture,800,360,160,40);
		RECT_PURPLE[0] = new TextureRegion(Normal_Texture,480,360,160,40);
		PLAYER_1[4] = new TextureRegion(Normal_Texture,528,728,48,48);
		PLAYER_2[10] = new TextureRegion(Normal_Texture,576,728,48,48);
		RECT_RED[11] = new TextureRegion(Normal_Texture,480,480,160,40);
		SMALL_RECT_RED[4] = new TextureRegion(Normal_Texture,320,640,80,40);
		RECT_DARKGREEN[8] = new TextureRegion(Normal_Texture,720,160,160,40);
		SMALL_RECT_PURPLE[10] = new TextureRegion(Normal_Texture,240,640,80,40);
		BLUE_HOME[0] = new TextureRegion(Normal_Texture,320,876,80,80);
		RED_HOME[3] = new TextureRegion(Normal_Texture,364,796,80,80);
		STARS[0] = new TextureRegion(Normal_Texture,856,728,68,68);
		SMALL_RECT_PURPLE[5] = new TextureRegion(Normal_Texture,800,520,80,40);
		RECT_PURPLE[2] = new TextureRegion(Normal_Texture,320,400,160,40);
		RECT_GREEN[8] = new TextureRegion(Normal_Texture,320,280,160,40);
		RECT_DARKGREEN[3] = new TextureRegion(Normal_Texture,320,240,160,40);
		RECT_GREEN[5] = new TextureRegion(Normal_Texture,800,240,160,40);
		SMALL_RECT_DARKGREEN[0] = new TextureRegion(Normal_Texture,720,560,80,40);
		SMALL_RECT_RED[6] = new TextureRegion(Normal_Texture,400,640,80,40);
		SMALL_RECT_RED[5] = new TextureRegion(Normal_Texture,160,640,80,40);
		SMALL_RECT_ORANGE[1] = new TextureRegion(Normal_Texture,800,600,80,40);
		RECT_BLUE[3] = new TextureRegion(Normal_Texture,720,0,160,40);
		RECT_PURPLE[9] = new TextureRegion(Normal_Texture,0,520,160,40);
		SMALL_RECT_RED[11] = new TextureRegion(Normal_Texture,880,640,80,40);
		RECT_ORANGE[6] = new TextureRegion(Normal_Texture,0,360,160,40);
		RECT_RED[6] = new TextureRegion(Normal_Texture,640,440,160,40);
		SMALL_RECT_ORANGE[8] = new TextureRegion(Normal_Texture,800,640,80,40);
		STARS[3] = new TextureRegion(Normal_Texture,68,796,68,68);
		RECT_GREEN[12] = new TextureRegion(Normal_Texture,480,120,160,40);
		SMALL_RECT_ORANGE[11] = new TextureRegion(Normal_Texture,80,640,80,40);
		RECT_DARKGREEN[6] = new TextureRegion(Normal_Texture,0,160,160,40);
		STAR_GLOW[2] = new TextureRegion(Normal_Texture,288,796,76,76);
		SMALL_RECT_RED[2] = new TextureRegion(Normal_Texture,240,680,80,40);
		RED_HOME[4] = new TextureRegion(Normal_Texture,924,796,80,80);
		RECT_BLUE[2] = new TextureRegion(Normal_Texture,560,0,160,40);
		RECT_BLUE[1] = new TextureRegion(Normal_Texture,480,80,160,40);
		RECT_ORANGE[0] = new TextureRegion(Normal_Texture,160,280,160,40);
		PLAYER_2[1] = new TextureRegion(Normal_Texture,688,680,48,48);
		RECT_PURPLE[6] = new TextureRegion(Normal_Texture,0,120,160,40);
		RECT_PURPLE[4] = new TextureRegion(Normal_Texture,640,400,160,40);
		RECT_RED[2] = new TextureRegion(Normal_Texture,160,520,160,40);
		SMALL_RECT_DARKGREEN[1] = new TextureRegion(Normal_Texture,800,560,80,40);
		RECT_DARKGREEN[4] = new TextureRegion(Normal_Texture,480,240,160,40);
		STAR_GLOW[0] = new TextureRegion(Normal_Texture,136,796,76,76);
		SMALL_RECT_DARKGREEN[9] = new TextureRegion(Normal_Texture,400,600,80,40);
		SMALL_RECT_ORANGE[6] = new TextureRegion(Normal_Texture,0,560,80,40);
		SMALL_RECT_PURPLE[9] = new TextureRegion(Normal_Texture,640,560,80,40);
		SMALL_RECT_ORANGE[9] = new TextureRegion(Normal_Texture,0,600,80,40);
		RECT_PURPLE[3] = new TextureRegion(Normal_Texture,480,400,160,40);
		RECT_ORANGE[7] = new TextureRegion(Normal_Texture,480,160,160,40);
		RECT_BLUE[5] = new TextureRegion(Normal_Texture,640,80,160,40);
		RECT_BLUE[4] = new TextureRegion(Normal_Texture,800,80,160,40);
		RECT_ORANGE[9] = new TextureRegion(Normal_Texture,640,320,160,40);
		RECT_GREEN[1] = new TextureRegion(Normal_Texture,320,120,160,40);
		SMALL_RECT_PURPLE[2] = new TextureRegion(Normal_Texture,160,160,80,40);
		PLAYER_1[9] = new TextureRegion(Normal_Texture,432,728,48,48);
		RECT_ORANGE[1] = new TextureRegion(Normal_Texture,0,280,160,40);
		BLUE_HOME[7] = new TextureRegion(Normal_Texture,560,876,80,80);
		RECT_RED[8] = new TextureRegion(Normal_Texture,320,440,160,40);
		STARS[2] = new TextureRegion(Normal_Texture,720,728,68,68);
		RECT_DARKGREEN[11] = new TextureRegion(Normal_Texture,80,0,160,40);
		PLAYER_1[0] = new TextureRegion(Normal_Texture,48,728,48,48);
		RECT_GREEN[2] = new TextureRegion(Normal_Texture,320,200,160,40);
		PLAYER_1[3] = new TextureRegion(Normal_Texture,880,680,48,48);
		PLAYER_2[11] = new TextureRegion(Normal_Texture,784,680,48,48);
		PLAYER_1[5] = new TextureRegion(Normal_Texture,336,728,48,48);
		SMALL_RECT_RED[7] = new TextureRegion(Normal_Texture,0,680,80,40);
		SMALL_RECT_DARKGREEN[8] = new TextureRegion(Normal_Texture,240,600,80,40);
		BLUE_HOME[4] = new TextureRegion(Normal_Texture,480,876,80,80);
		SMALL_RECT_PURPLE[12] = new TextureRegion(Normal_Texture,640,160,80,40);
		SMALL_RECT_ORANGE[12] = new TextureRegion(Normal_Texture,160,560,80,40);
		SMALL_RECT_PURPLE[7] = new TextureRegion(Normal_Texture,240,160,80,40);
		RECT_RED[3] = new TextureRegion(Normal_Texture,160,480,160,40);
		SMALL_RECT_PURPLE[0] = new TextureRegion(Normal_Texture,720,640,80,40);
		RECT_PURPLE[11] = new TextureRegion(Normal_Texture,0,400,160,40);
		RECT_DARKGREEN[5] = new TextureRegion(Normal_Texture,800,200,160,40);
		SMALL_RECT_RED[9] = new TextureRegion(Normal_Texture,160,680,80,40);
		PLAYER_1[7] = new TextureRegion(Normal_Texture,192,728,48,48);
		SMALL_RECT_ORANGE[5] = new TextureRegion(Normal_Texture,80,560,80,40);
		RECT_BLUE[10] = new TextureRegion(Normal_Texture,640,40,160,40);
		STARS[4] = new TextureRegion(Normal_Texture,0,796,68,68);
		RECT_ORANGE[12] = new TextureRegion(Normal_Texture,0,320,160,40);
		SMALL_RECT_PURPLE[8] = new TextureRegion(Normal_Texture,560,640,80,40);
		SMALL_RECT_RED[1] = new TextureRegion(Normal_Texture,480,680,80,40);
		RECT_ORANGE[2] = new TextureRegion(Normal_Texture,160,320,160,40);
		BLUE_HOME[6] = new TextureRegion(Normal_Texture,240,876,80,80);
		SMALL_RECT_DARKGREEN[3] = new TextureRegion(Normal_Texture,320,560,80,40);
		RECT_BLUE[8] = new TextureRegion(Normal_Texture,0,80,160,40);
		SMALL_RECT_DARKGREEN[4] = new TextureRegion(Normal_Texture,560,600,80,40);
		RECT_ORANGE[10] = new TextureRegion(Normal_Texture,640,280,160,40);
		SMALL_RECT_ORANGE[7] = new TextureRegion(Normal_Texture,640,640,80,40);
		RECT_BLUE[12] = new TextureRegion(Normal_Texture,400,0,160,40);
		RED_HOME[5] = new TextureRegion(Normal_Texture,684,796,80,80);
		RECT_BLUE[6] = new TextureRegion(Normal_Texture,160,80,160,40);
		BLUE_HOME[2] = new TextureRegion(Normal_Texture,524,796,80,80);
		BLUE_HOME[3] = new TextureRegion(Normal_Texture,444,796,80,80);
		RECT_RED[4] = new TextureRegion(Normal_Texture,0,480,160,40);
		SMALL_RECT_DARKGREEN[10] = new TextureRegion(Normal_Texture,880,560,80,40);
		RECT_GREEN[3] = new TextureRegion(Normal_Texture,160,200,160,40);
		SMALL_RECT_DARKGREEN[5] = new TextureRegion(Normal_Texture,640,600,80,40);
		SMALL_RECT_DARKGREEN[6] = new TextureRegion(Normal_Texture,480,600,80,40);
		SMALL_RECT_ORANGE[3] = new TextureRegion(Normal_Texture,720,600,80,40);
		SMALL_RECT_ORANGE[2] = new TextureRegion(Normal_Texture,160,600,80,40);
		PLAYER_2[6] = new TextureRegion(Normal_Texture,288,728,48,48);
		SMALL_RECT_RED[12] = new TextureRegion(Normal_Texture,480,560,80,40);
		PLAYER_1[2] = new TextureRegion(Normal_Texture,0,728,48,48);
		SMALL_RECT_PURPLE[6] = new TextureRegion(Normal_Texture,400,160,80,40);
		RECT_DARKGREEN[1] = new TextureRegion(Normal_Texture,160,40,160,40);
		PLAYER_1[1] = new TextureRegion(Normal_Texture,736,680,48,48);
		RED_HOME[2] = new TextureRegion(Normal_Texture,764,796,80,80);
		PLAYER_2[7] = new TextureRegion(Normal_Texture,976,680,48,48);
		PLAYER_2[4] = new TextureRegion(Normal_Texture,144,728,48,48);
		SMALL_RECT_RED[0] = new TextureRegion(Normal_Texture,400,680,80,40);
		PLAYER_2[8] = new TextureRegion(Normal_Texture,832,680,48,48);
		RECT_DARKGREEN[7] = new TextureRegion(Normal_Texture,720,120,160,40);
		SMALL_RECT_PURPLE[1] = new TextureRegion(Normal_Texture,480,640,80,40);
		RECT_RED[12] = new TextureRegion(Normal_Texture,320,480,160,40);
		SMALL_RECT_RED[8] = new TextureRegion(Normal_Texture,320,680,80,40);
		RECT_ORANGE[11] = new TextureRegion(Normal_Texture,800,280,160,40);
		RECT_GREEN[9] = new TextureRegion(Normal_Texture,320,320,160,40);
		RECT_RED[10] = new TextureRegion(Normal_Texture,640,480,160,40);
		SMALL_RECT_RED[3] = new TextureRegion(Normal_Texture,80,680,80,40);
		RECT_ORANGE[5] = new TextureRegion(Normal_Texture,160,360,160,40);
		PLAYER_2[0] = new TextureRegion(Normal_Texture,624,728,48,48);
		RECT_RED[5] = new TextureRegion(Normal_Texture,800,440,160,40);
		RECT_PURPLE[7] = new TextureRegion(Normal_Texture,320,520,160,40);
		RECT_DARKGREEN[10] = new TextureRegion(Normal_Texture,160,120,160,40);
		PLAYER_2[2] = new TextureRegion(Normal_Texture,96,728,48,48);
		RECT_DARKGREEN[0] = new TextureRegion(Normal_Texture,320,80,160,40);
		GOLD_STAR[1] = new TextureRegion(Normal_Texture,320,600,40,40);
		RECT_DARKGREEN[9] = new TextureRegion(Normal_Texture,160,240,160,40);
		RECT_ORANGE[3] = new TextureRegion(Normal_Texture,480,320,160,40);
		SMALL_RECT_DARKGREEN[2] = new TextureRegion(Normal_Texture,880,520,80,40);
		BLUE_HOME[1] = new TextureRegion(Normal_Texture,0,876,80,80);
		SMALL_RECT_DARKGREEN[12] = new TextureRegion(Normal_Texture,400,560,80,40);
		RECT_PURPLE[8] = new TextureRegion(Normal_Texture,640,520,160,40);
		RECT_PURPLE[5] = new TextureRegion(Normal_Texture,800,400,160,40);
		SMALL_RECT_PURPLE[3] = new TextureRegion(Normal_Texture,320,160,80,40);
		PLAYER_1[6] = new TextureRegion(Normal_Texture,384,728,48,48);
		BLUE_HOME[5] = new TextureRegion(Normal_Texture,400,876,80,80);
		STAR_GLOW[1] = new TextureRegion(Normal_Texture,212,796,76,76);
		STARS[1] = new TextureRegion(Normal_Texture,924,728,68,68);
		RECT_BLUE[7] = new TextureRegion(Normal_Texture,640,240,160,40);
		SMALL_RECT_RED[10] = new TextureRegion(Normal_Texture,560,680,80,40);
		SMALL_RECT_DARKGREEN[11] = new TextureRegion(Normal_Texture,560,560,80,40);
		SMALL_RECT_ORANGE[10] = new TextureRegion(Normal_Texture,240,560,80,40);
		PLAYER_2[9] = new TextureRegion(Normal_Texture,928,680,48,48);
		SMALL_RECT_PURPLE[4] = new TextureRegion(Normal_Texture,640,120,80,40);
		GOLD_STAR[0] = new TextureRegion(Normal_Texture,360,600,40,40);
		RECT_GREEN[7] = new TextureRegion(Normal_Texture,480,280,160,40);
		RECT_GREEN[6] = new TextureRegion(Normal_Texture,160,440,160,40);
		RED_HOME[0] = new TextureRegion(Normal_Texture,80,876,80,80);
		PLAYER_2[5] = new TextureRegion(Normal_Texture,240,728,48,48);
		RECT_ORANGE[4] = new TextureRegion(Normal_Texture,320,360,160,40);
		RECT_GREEN[10] = new TextureRegion(Normal_Texture,0,240,160,40);
		RECT_RED[1] = new TextureRegion(Normal_Texture,800,480,160,40);
		RECT_PURPLE[1] = new TextureRegion(Normal_Texture,640,360,160,40);
		PLAYER_1[11] = new TextureRegion(Normal_Texture,784,680,48,48);
		RECT_GREEN[0] = new TextureRegion(Normal_Texture,480,200,160,40);
		RECT_DARKGREEN[2] = new TextureRegion(Normal_Texture,0,200,160,40);
		RECT_GREEN[4] = new TextureRegion(Normal_Texture,640,200,160,40);
		RECT_BLUE[11] = new TextureRegion(Normal_Texture,240,0,160,40);
		SMALL_RECT_DARKGREEN[7] = new TextureRegion(Normal_Texture,80,600,80,40);
		RED_HOME[6] = new TextureRegion(Normal_Texture,604,796,80,80);
		RED_HOME[7] = new TextureRegion(Normal_Texture,160,876,80,80);
		RECT_RED[7] = new TextureRegion(Normal_Texture,480,440,160,40);
		RECT_BLUE[0] = new TextureRegion(Normal_Texture,480,40,160,40);
		PLAYER_2[3] = new TextureRegion(Normal_Texture,672,728,48,48);
		RECT_BLUE[9] = new TextureRegion(Normal_Texture,800,40,160,40);
		RECT_ORANGE[8] = new TextureRegion(Normal_Texture,800,320,160,40);
		RECT_DARKGREEN[12] = new TextureRegion(Normal_Texture,320,40,160,40);
	}
	/**
	 * Used when load is called with scale 1. Here the homes and gold stars come from their own
	 * files through Loader, and the remaining regions come from big/game.png, with bars 256 by 64,
	 * small bars 128 by 64 and players 77 by 77.
	 */
	static private void load_Big() 
	{
		// Prints to standard output, which is the only trace of which sheet was chosen.
		System.out.println("Loading big texture set.");
		
		// Taking index 0 keeps only the first row of the two-dimensional result. The new array
		// replaces the one allocated in load, so the length of BLUE_HOME and RED_HOME for this
		// scale is set by that first row.
		BLUE_HOME = Loader.splitX("big/BLUE_HOME.png",128,128)[0];
		RED_HOME = Loader.splitX("big/RED_HOME.png",128,128)[0];
		// These two calls fill the two-slot GOLD_STAR array that load allocated, so unlike the
		// homes it keeps its allocated length.
		GOLD_STAR[0] = Loader.load("big/GOLD_STAR.0.png", 64, 64);
		GOLD_STAR[1] = Loader.load("big/GOLD_STAR.1.png", 64, 64);
		
		// Like the normal sheet, this texture is created on the GL thread and is given linear
		// filtering before any region is cut from it.
		Texture Big_Texture= new Texture(Gdx.files.internal("big/game.png"));
		
		Big_Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// The player frames sit in two rows of 77-pixel cells at the top of this sheet, and the
		// bar colours are stacked further down in 64-pixel rows.
		PLAYER_1[10] = new TextureRegion(Big_Texture,154,0,77,77);
		RECT_PURPLE[12] = new TextureRegion(Big_Texture,0,1050,256,64);
		PLAYER_1[8] = new TextureRegion(Big_Texture,693,0,77,77);
		SMALL_RECT_ORANGE[4] = new TextureRegion(Big_Texture,0,1562,128,64);
		SMALL_RECT_ORANGE[0] = new TextureRegion(Big_Texture,128,1498,128,64);
		SMALL_RECT_PURPLE[11] = new TextureRegion(Big_Texture,128,1626,128,64);
		RECT_RED[9] = new TextureRegion(Big_Texture,256,1370,256,64);
		RECT_GREEN[11] = new TextureRegion(Big_Texture,256,602,256,64);
		STARS[5] = new TextureRegion(Big_Texture,545,1818,109,109);
		RECT_RED[0] = new TextureRegion(Big_Texture,256,1178,256,64);
		RECT_PURPLE[10] = new TextureRegion(Big_Texture,512,986,256,64);
		RECT_GREEN[12] = new TextureRegion(Big_Texture,512,602,256,64);
		PLAYER_1[4] = new TextureRegion(Big_Texture,385,0,77,77);
		PLAYER_2[10] = new TextureRegion(Big_Texture,0,77,77,77);
		RECT_RED[11] = new TextureRegion(Big_Texture,0,1242,256,64);
		SMALL_RECT_RED[4] = new TextureRegion(Big_Texture,256,1754,128,64);
		RECT_DARKGREEN[8] = new TextureRegion(Big_Texture,0,538,256,64);
		STARS[0] = new TextureRegion(Big_Texture,0,1818,109,109);
		SMALL_RECT_PURPLE[5] = new TextureRegion(Big_Texture,768,1626,128,64);
		SMALL_RECT_DARKGREEN[3] = new TextureRegion(Big_Texture,256,1434,128,64);
		RECT_GREEN[8] = new TextureRegion(Big_Texture,256,730,256,64);
		RECT_DARKGREEN[3] = new TextureRegion(Big_Texture,768,410,256,64);
		RECT_GREEN[5] = new TextureRegion(Big_Texture,512,666,256,64);
		SMALL_RECT_DARKGREEN[0] = new TextureRegion(Big_Texture,512,1370,128,64);
		SMALL_RECT_RED[6] = new TextureRegion(Big_Texture,512,1754,128,64);
		SMALL_RECT_RED[5] = new TextureRegion(Big_Texture,384,1754,128,64);
		SMALL_RECT_ORANGE[1] = new TextureRegion(Big_Texture,256,1498,128,64);
		RECT_BLUE[3] = new TextureRegion(Big_Texture,512,218,256,64);
		RECT_PURPLE[9] = new TextureRegion(Big_Texture,0,1178,256,64);
		SMALL_RECT_RED[11] = new TextureRegion(Big_Texture,768,1690,128,64);
		RECT_ORANGE[6] = new TextureRegion(Big_Texture,0,922,256,64);
		RECT_RED[6] = new TextureRegion(Big_Texture,512,1306,256,64);
		SMALL_RECT_ORANGE[8] = new TextureRegion(Big_Texture,512,1562,128,64);
		STARS[3] = new TextureRegion(Big_Texture,327,1818,109,109);
		RECT_PURPLE[0] = new TextureRegion(Big_Texture,0,986,256,64);
		SMALL_RECT_ORANGE[11] = new TextureRegion(Big_Texture,512,1498,128,64);
		RECT_DARKGREEN[6] = new TextureRegion(Big_Texture,512,474,256,64);
		STAR_GLOW[2] = new TextureRegion(Big_Texture,898,1818,122,122);
		SMALL_RECT_RED[2] = new TextureRegion(Big_Texture,0,1754,128,64);
		RECT_BLUE[2] = new TextureRegion(Big_Texture,256,218,256,64);
		RECT_ORANGE[1] = new TextureRegion(Big_Texture,0,794,256,64);
		RECT_ORANGE[0] = new TextureRegion(Big_Texture,768,730,256,64);
		PLAYER_2[1] = new TextureRegion(Big_Texture,924,0,77,77);
		RECT_PURPLE[6] = new TextureRegion(Big_Texture,256,1114,256,64);
		RECT_RED[2] = new TextureRegion(Big_Texture,512,1242,256,64);
		SMALL_RECT_DARKGREEN[1] = new TextureRegion(Big_Texture,640,1370,128,64);
		RECT_DARKGREEN[4] = new TextureRegion(Big_Texture,0,474,256,64);
		STAR_GLOW[0] = new TextureRegion(Big_Texture,654,1818,122,122);
		SMALL_RECT_DARKGREEN[9] = new TextureRegion(Big_Texture,0,1498,128,64);
		SMALL_RECT_ORANGE[6] = new TextureRegion(Big_Texture,256,1562,128,64);
		SMALL_RECT_PURPLE[9] = new TextureRegion(Big_Texture,256,1690,128,64);
		SMALL_RECT_ORANGE[9] = new TextureRegion(Big_Texture,640,1562,128,64);
		RECT_PURPLE[3] = new TextureRegion(Big_Texture,512,1050,256,64);
		RECT_ORANGE[7] = new TextureRegion(Big_Texture,256,922,256,64);
		RECT_BLUE[5] = new TextureRegion(Big_Texture,0,282,256,64);
		RECT_BLUE[4] = new TextureRegion(Big_Texture,768,218,256,64);
		RECT_ORANGE[9] = new TextureRegion(Big_Texture,768,922,256,64);
		RECT_GREEN[1] = new TextureRegion(Big_Texture,768,538,256,64);
		SMALL_RECT_PURPLE[2] = new TextureRegion(Big_Texture,384,1626,128,64);
		PLAYER_1[9] = new TextureRegion(Big_Texture,770,0,77,77);
		RECT_BLUE[1] = new TextureRegion(Big_Texture,256,154,256,64);
		SMALL_RECT_PURPLE[10] = new TextureRegion(Big_Texture,0,1626,128,64);
		RECT_RED[8] = new TextureRegion(Big_Texture,0,1370,256,64);
		STARS[2] = new TextureRegion(Big_Texture,218,1818,109,109);
		RECT_DARKGREEN[11] = new TextureRegion(Big_Texture,0,410,256,64);
		PLAYER_1[0] = new TextureRegion(Big_Texture,0,0,77,77);
		RECT_GREEN[2] = new TextureRegion(Big_Texture,768,602,256,64);
		PLAYER_1[3] = new TextureRegion(Big_Texture,308,0,77,77);
		PLAYER_2[11] = new TextureRegion(Big_Texture,77,77,77,77);
		PLAYER_1[5] = new TextureRegion(Big_Texture,462,0,77,77);
		SMALL_RECT_RED[7] = new TextureRegion(Big_Texture,640,1754,128,64);
		SMALL_RECT_DARKGREEN[8] = new TextureRegion(Big_Texture,896,1434,128,64);
		SMALL_RECT_PURPLE[12] = new TextureRegion(Big_Texture,256,1626,128,64);
		SMALL_RECT_ORANGE[12] = new TextureRegion(Big_Texture,640,1498,128,64);
		RECT_RED[3] = new TextureRegion(Big_Texture,768,1242,256,64);
		SMALL_RECT_PURPLE[0] = new TextureRegion(Big_Texture,768,1562,128,64);
		RECT_PURPLE[11] = new TextureRegion(Big_Texture,768,986,256,64);
		RECT_DARKGREEN[5] = new TextureRegion(Big_Texture,256,474,256,64);
		SMALL_RECT_RED[9] = new TextureRegion(Big_Texture,896,1754,128,64);
		PLAYER_1[7] = new TextureRegion(Big_Texture,616,0,77,77);
		SMALL_RECT_ORANGE[5] = new TextureRegion(Big_Texture,128,1562,128,64);
		RECT_BLUE[10] = new TextureRegion(Big_Texture,512,154,256,64);
		STARS[4] = new TextureRegion(Big_Texture,436,1818,109,109);
		RECT_ORANGE[12] = new TextureRegion(Big_Texture,768,794,256,64);
		SMALL_RECT_PURPLE[8] = new TextureRegion(Big_Texture,128,1690,128,64);
		SMALL_RECT_RED[1] = new TextureRegion(Big_Texture,512,1690,128,64);
		RECT_ORANGE[2] = new TextureRegion(Big_Texture,0,858,256,64);
		RECT_BLUE[8] = new TextureRegion(Big_Texture,768,282,256,64);
		SMALL_RECT_DARKGREEN[4] = new TextureRegion(Big_Texture,384,1434,128,64);
		RECT_ORANGE[10] = new TextureRegion(Big_Texture,256,794,256,64);
		SMALL_RECT_ORANGE[7] = new TextureRegion(Big_Texture,384,1562,128,64);
		RECT_BLUE[12] = new TextureRegion(Big_Texture,0,218,256,64);
		RECT_BLUE[6] = new TextureRegion(Big_Texture,256,282,256,64);
		RECT_GREEN[10] = new TextureRegion(Big_Texture,0,602,256,64);
		RECT_RED[4] = new TextureRegion(Big_Texture,0,1306,256,64);
		SMALL_RECT_DARKGREEN[10] = new TextureRegion(Big_Texture,768,1370,128,64);
		RECT_GREEN[3] = new TextureRegion(Big_Texture,0,666,256,64);
		SMALL_RECT_DARKGREEN[5] = new TextureRegion(Big_Texture,512,1434,128,64);
		SMALL_RECT_DARKGREEN[6] = new TextureRegion(Big_Texture,640,1434,128,64);
		SMALL_RECT_ORANGE[3] = new TextureRegion(Big_Texture,896,1498,128,64);
		SMALL_RECT_ORANGE[2] = new TextureRegion(Big_Texture,768,1498,128,64);
		PLAYER_2[6] = new TextureRegion(Big_Texture,462,77,77,77);
		SMALL_RECT_RED[12] = new TextureRegion(Big_Texture,896,1690,128,64);
		PLAYER_1[2] = new TextureRegion(Big_Texture,231,0,77,77);
		SMALL_RECT_PURPLE[6] = new TextureRegion(Big_Texture,896,1626,128,64);
		RECT_DARKGREEN[1] = new TextureRegion(Big_Texture,512,346,256,64);
		PLAYER_1[1] = new TextureRegion(Big_Texture,77,0,77,77);
		PLAYER_2[7] = new TextureRegion(Big_Texture,539,77,77,77);
		PLAYER_2[4] = new TextureRegion(Big_Texture,308,77,77,77);
		SMALL_RECT_RED[0] = new TextureRegion(Big_Texture,384,1690,128,64);
		PLAYER_2[8] = new TextureRegion(Big_Texture,616,77,77,77);
		RECT_DARKGREEN[7] = new TextureRegion(Big_Texture,768,474,256,64);
		SMALL_RECT_PURPLE[1] = new TextureRegion(Big_Texture,896,1562,128,64);
		RECT_RED[12] = new TextureRegion(Big_Texture,256,1242,256,64);
		SMALL_RECT_RED[8] = new TextureRegion(Big_Texture,768,1754,128,64);
		RECT_ORANGE[11] = new TextureRegion(Big_Texture,512,794,256,64);
		RECT_GREEN[9] = new TextureRegion(Big_Texture,512,730,256,64);
		RECT_RED[10] = new TextureRegion(Big_Texture,768,1178,256,64);
		SMALL_RECT_RED[3] = new TextureRegion(Big_Texture,128,1754,128,64);
		RECT_ORANGE[5] = new TextureRegion(Big_Texture,768,858,256,64);
		PLAYER_2[0] = new TextureRegion(Big_Texture,847,0,77,77);
		RECT_RED[5] = new TextureRegion(Big_Texture,256,1306,256,64);
		RECT_PURPLE[7] = new TextureRegion(Big_Texture,512,1114,256,64);
		RECT_DARKGREEN[10] = new TextureRegion(Big_Texture,768,346,256,64);
		RECT_PURPLE[4] = new TextureRegion(Big_Texture,768,1050,256,64);
		RECT_DARKGREEN[0] = new TextureRegion(Big_Texture,256,346,256,64);
		SMALL_RECT_PURPLE[7] = new TextureRegion(Big_Texture,0,1690,128,64);
		RECT_DARKGREEN[9] = new TextureRegion(Big_Texture,256,538,256,64);
		RECT_ORANGE[3] = new TextureRegion(Big_Texture,256,858,256,64);
		SMALL_RECT_DARKGREEN[2] = new TextureRegion(Big_Texture,128,1434,128,64);
		PLAYER_2[2] = new TextureRegion(Big_Texture,154,77,77,77);
		SMALL_RECT_DARKGREEN[12] = new TextureRegion(Big_Texture,0,1434,128,64);
		RECT_PURPLE[8] = new TextureRegion(Big_Texture,768,1114,256,64);
		RECT_PURPLE[5] = new TextureRegion(Big_Texture,0,1114,256,64);
		SMALL_RECT_PURPLE[3] = new TextureRegion(Big_Texture,512,1626,128,64);
		PLAYER_1[6] = new TextureRegion(Big_Texture,539,0,77,77);
		STAR_GLOW[1] = new TextureRegion(Big_Texture,776,1818,122,122);
		STARS[1] = new TextureRegion(Big_Texture,109,1818,109,109);
		RECT_BLUE[7] = new TextureRegion(Big_Texture,512,282,256,64);
		SMALL_RECT_RED[10] = new TextureRegion(Big_Texture,640,1690,128,64);
		SMALL_RECT_DARKGREEN[11] = new TextureRegion(Big_Texture,896,1370,128,64);
		SMALL_RECT_ORANGE[10] = new TextureRegion(Big_Texture,384,1498,128,64);
		PLAYER_2[9] = new TextureRegion(Big_Texture,693,77,77,77);
		SMALL_RECT_PURPLE[4] = new TextureRegion(Big_Texture,640,1626,128,64);
		RECT_GREEN[7] = new TextureRegion(Big_Texture,0,730,256,64);
		RECT_GREEN[6] = new TextureRegion(Big_Texture,768,666,256,64);
		PLAYER_2[5] = new TextureRegion(Big_Texture,385,77,77,77);
		RECT_ORANGE[4] = new TextureRegion(Big_Texture,512,858,256,64);
		RECT_PURPLE[2] = new TextureRegion(Big_Texture,256,1050,256,64);
		RECT_RED[1] = new TextureRegion(Big_Texture,512,1178,256,64);
		RECT_BLUE[9] = new TextureRegion(Big_Texture,0,346,256,64);
		PLAYER_1[11] = new TextureRegion(Big_Texture,77,77,77,77);
		RECT_GREEN[0] = new TextureRegion(Big_Texture,512,538,256,64);
		RECT_DARKGREEN[2] = new TextureRegion(Big_Texture,512,410,256,64);
		RECT_GREEN[4] = new TextureRegion(Big_Texture,256,666,256,64);
		RECT_BLUE[11] = new TextureRegion(Big_Texture,768,154,256,64);
		SMALL_RECT_DARKGREEN[7] = new TextureRegion(Big_Texture,768,1434,128,64);
		RECT_RED[7] = new TextureRegion(Big_Texture,768,1306,256,64);
		RECT_BLUE[0] = new TextureRegion(Big_Texture,0,154,256,64);
		PLAYER_2[3] = new TextureRegion(Big_Texture,231,77,77,77);
		RECT_PURPLE[1] = new TextureRegion(Big_Texture,256,986,256,64);
		RECT_ORANGE[8] = new TextureRegion(Big_Texture,512,922,256,64);
		RECT_DARKGREEN[12] = new TextureRegion(Big_Texture,256,410,256,64);
	}
	
	/**
	 * Used when load is called with scale 4. It cuts the same set of regions as load_Normal from
	 * small/game.png, at reduced pixel sizes: bars 96 by 24, small bars 48 by 24, players 29 by 29
	 * and homes 48 by 48.
	 */
	static private void load_Small() 
	{
		// The sheet is read from internal assets, so a missing file fails inside the Texture
		// constructor and stops load at this point.
		Texture Small_Texture= new Texture(Gdx.files.internal("small/game.png"));
		
		Small_Texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		
		// Regions use the same argument order as in the other loaders, namely texture, x, y, width
		// and height in sheet pixels measured from the top.
		PLAYER_1[10] = new TextureRegion(Small_Texture,490,0,29,29);
		RECT_PURPLE[12] = new TextureRegion(Small_Texture,672,173,96,24);
		PLAYER_1[8] = new TextureRegion(Small_Texture,722,0,29,29);
		SMALL_RECT_ORANGE[4] = new TextureRegion(Small_Texture,192,317,48,24);
		RED_HOME[1] = new TextureRegion(Small_Texture,912,221,48,48);
		SMALL_RECT_ORANGE[0] = new TextureRegion(Small_Texture,864,269,48,24);
		SMALL_RECT_PURPLE[11] = new TextureRegion(Small_Texture,624,317,48,24);
		RECT_RED[9] = new TextureRegion(Small_Texture,768,221,96,24);
		RECT_GREEN[11] = new TextureRegion(Small_Texture,0,125,96,24);
		STARS[5] = new TextureRegion(Small_Texture,925,341,41,41);
		RECT_RED[0] = new TextureRegion(Small_Texture,576,197,96,24);
		RECT_PURPLE[10] = new TextureRegion(Small_Texture,480,173,96,24);
		RECT_PURPLE[0] = new TextureRegion(Small_Texture,288,173,96,24);
		PLAYER_1[4] = new TextureRegion(Small_Texture,606,0,29,29);
		PLAYER_2[10] = new TextureRegion(Small_Texture,838,0,29,29);
		RECT_RED[11] = new TextureRegion(Small_Texture,864,197,96,24);
		SMALL_RECT_RED[4] = new TextureRegion(Small_Texture,432,341,48,24);
		RECT_DARKGREEN[8] = new TextureRegion(Small_Texture,480,101,96,24);
		SMALL_RECT_PURPLE[10] = new TextureRegion(Small_Texture,576,317,48,24);
		BLUE_HOME[0] = new TextureRegion(Small_Texture,0,0,48,48);
		RED_HOME[3] = new TextureRegion(Small_Texture,0,269,48,48);
		STARS[0] = new TextureRegion(Small_Texture,720,341,41,41);
		SMALL_RECT_PURPLE[5] = new TextureRegion(Small_Texture,864,317,48,24);
		RECT_PURPLE[2] = new TextureRegion(Small_Texture,768,173,96,24);
		RECT_GREEN[8] = new TextureRegion(Small_Texture,768,125,96,24);
		RECT_DARKGREEN[3] = new TextureRegion(Small_Texture,0,101,96,24);
		RECT_GREEN[5] = new TextureRegion(Small_Texture,480,125,96,24);
		SMALL_RECT_DARKGREEN[0] = new TextureRegion(Small_Texture,240,269,48,24);
		SMALL_RECT_RED[6] = new TextureRegion(Small_Texture,528,341,48,24);
		SMALL_RECT_RED[5] = new TextureRegion(Small_Texture,480,341,48,24);
		SMALL_RECT_ORANGE[1] = new TextureRegion(Small_Texture,912,269,48,24);
		RECT_BLUE[3] = new TextureRegion(Small_Texture,663,48,96,24);
		RECT_PURPLE[9] = new TextureRegion(Small_Texture,480,197,96,24);
		SMALL_RECT_RED[11] = new TextureRegion(Small_Texture,240,341,48,24);
		RECT_ORANGE[6] = new TextureRegion(Small_Texture,864,149,96,24);
		RECT_RED[6] = new TextureRegion(Small_Texture,480,221,96,24);
		SMALL_RECT_ORANGE[8] = new TextureRegion(Small_Texture,384,317,48,24);
		STARS[3] = new TextureRegion(Small_Texture,843,341,41,41);
		RECT_GREEN[12] = new TextureRegion(Small_Texture,96,125,96,24);
		SMALL_RECT_ORANGE[11] = new TextureRegion(Small_Texture,0,317,48,24);
		RECT_DARKGREEN[6] = new TextureRegion(Small_Texture,288,101,96,24);
		STAR_GLOW[2] = new TextureRegion(Small_Texture,46,387,46,46);
		SMALL_RECT_RED[2] = new TextureRegion(Small_Texture,336,341,48,24);
		RED_HOME[4] = new TextureRegion(Small_Texture,48,269,48,48);
		RECT_BLUE[2] = new TextureRegion(Small_Texture,567,48,96,24);
		RECT_BLUE[1] = new TextureRegion(Small_Texture,183,48,96,24);
		RECT_ORANGE[0] = new TextureRegion(Small_Texture,0,149,96,24);
		PLAYER_2[1] = new TextureRegion(Small_Texture,809,0,29,29);
		RECT_PURPLE[6] = new TextureRegion(Small_Texture,192,197,96,24);
		RECT_PURPLE[4] = new TextureRegion(Small_Texture,0,197,96,24);
		RECT_RED[2] = new TextureRegion(Small_Texture,96,221,96,24);
		SMALL_RECT_DARKGREEN[1] = new TextureRegion(Small_Texture,288,269,48,24);
		RECT_DARKGREEN[4] = new TextureRegion(Small_Texture,96,101,96,24);
		STAR_GLOW[0] = new TextureRegion(Small_Texture,966,341,46,46);
		SMALL_RECT_DARKGREEN[9] = new TextureRegion(Small_Texture,816,269,48,24);
		SMALL_RECT_ORANGE[6] = new TextureRegion(Small_Texture,288,317,48,24);
		SMALL_RECT_PURPLE[9] = new TextureRegion(Small_Texture,48,341,48,24);
		SMALL_RECT_ORANGE[9] = new TextureRegion(Small_Texture,432,317,48,24);
		RECT_PURPLE[3] = new TextureRegion(Small_Texture,864,173,96,24);
		RECT_ORANGE[7] = new TextureRegion(Small_Texture,0,173,96,24);
		RECT_BLUE[5] = new TextureRegion(Small_Texture,855,48,96,24);
		RECT_BLUE[4] = new TextureRegion(Small_Texture,759,48,96,24);
		RECT_ORANGE[9] = new TextureRegion(Small_Texture,192,173,96,24);
		RECT_GREEN[1] = new TextureRegion(Small_Texture,768,101,96,24);
		SMALL_RECT_PURPLE[2] = new TextureRegion(Small_Texture,720,317,48,24);
		PLAYER_1[9] = new TextureRegion(Small_Texture,751,0,29,29);
		RECT_ORANGE[1] = new TextureRegion(Small_Texture,96,149,96,24);
		BLUE_HOME[7] = new TextureRegion(Small_Texture,336,0,48,48);
		RECT_RED[8] = new TextureRegion(Small_Texture,672,221,96,24);
		STARS[2] = new TextureRegion(Small_Texture,802,341,41,41);
		RECT_DARKGREEN[11] = new TextureRegion(Small_Texture,672,77,96,24);
		PLAYER_1[0] = new TextureRegion(Small_Texture,432,0,29,29);
		RECT_GREEN[2] = new TextureRegion(Small_Texture,192,125,96,24);
		PLAYER_1[3] = new TextureRegion(Small_Texture,577,0,29,29);
		PLAYER_2[11] = new TextureRegion(Small_Texture,519,0,29,29);
		PLAYER_1[5] = new TextureRegion(Small_Texture,635,0,29,29);
		SMALL_RECT_RED[7] = new TextureRegion(Small_Texture,576,341,48,24);
		SMALL_RECT_DARKGREEN[8] = new TextureRegion(Small_Texture,768,269,48,24);
		BLUE_HOME[4] = new TextureRegion(Small_Texture,192,0,48,48);
		SMALL_RECT_PURPLE[12] = new TextureRegion(Small_Texture,672,317,48,24);
		SMALL_RECT_ORANGE[12] = new TextureRegion(Small_Texture,48,317,48,24);
		SMALL_RECT_PURPLE[7] = new TextureRegion(Small_Texture,960,317,48,24);
		RECT_RED[3] = new TextureRegion(Small_Texture,192,221,96,24);
		SMALL_RECT_PURPLE[0] = new TextureRegion(Small_Texture,480,317,48,24);
		RECT_PURPLE[11] = new TextureRegion(Small_Texture,576,173,96,24);
		RECT_DARKGREEN[5] = new TextureRegion(Small_Texture,192,101,96,24);
		SMALL_RECT_RED[9] = new TextureRegion(Small_Texture,672,341,48,24);
		PLAYER_1[7] = new TextureRegion(Small_Texture,693,0,29,29);
		SMALL_RECT_ORANGE[5] = new TextureRegion(Small_Texture,240,317,48,24);
		RECT_BLUE[10] = new TextureRegion(Small_Texture,279,48,96,24);
		STARS[4] = new TextureRegion(Small_Texture,884,341,41,41);
		RECT_ORANGE[12] = new TextureRegion(Small_Texture,384,149,96,24);
		SMALL_RECT_PURPLE[8] = new TextureRegion(Small_Texture,0,341,48,24);
		SMALL_RECT_RED[1] = new TextureRegion(Small_Texture,144,341,48,24);
		RECT_ORANGE[2] = new TextureRegion(Small_Texture,480,149,96,24);
		BLUE_HOME[6] = new TextureRegion(Small_Texture,288,0,48,48);
		SMALL_RECT_DARKGREEN[3] = new TextureRegion(Small_Texture,528,269,48,24);
		RECT_BLUE[8] = new TextureRegion(Small_Texture,192,77,96,24);
		SMALL_RECT_DARKGREEN[4] = new TextureRegion(Small_Texture,576,269,48,24);
		RECT_ORANGE[10] = new TextureRegion(Small_Texture,192,149,96,24);
		SMALL_RECT_ORANGE[7] = new TextureRegion(Small_Texture,336,317,48,24);
		RECT_BLUE[12] = new TextureRegion(Small_Texture,471,48,96,24);
		RED_HOME[5] = new TextureRegion(Small_Texture,96,269,48,48);
		RECT_BLUE[6] = new TextureRegion(Small_Texture,0,77,96,24);
		BLUE_HOME[2] = new TextureRegion(Small_Texture,96,0,48,48);
		BLUE_HOME[3] = new TextureRegion(Small_Texture,144,0,48,48);
		RECT_RED[4] = new TextureRegion(Small_Texture,288,221,96,24);
		SMALL_RECT_DARKGREEN[10] = new TextureRegion(Small_Texture,336,269,48,24);
		RECT_GREEN[3] = new TextureRegion(Small_Texture,288,125,96,24);
		SMALL_RECT_DARKGREEN[5] = new TextureRegion(Small_Texture,624,269,48,24);
		SMALL_RECT_DARKGREEN[6] = new TextureRegion(Small_Texture,672,269,48,24);
		SMALL_RECT_ORANGE[3] = new TextureRegion(Small_Texture,144,317,48,24);
		SMALL_RECT_ORANGE[2] = new TextureRegion(Small_Texture,96,317,48,24);
		PLAYER_2[6] = new TextureRegion(Small_Texture,983,0,29,29);
		SMALL_RECT_RED[12] = new TextureRegion(Small_Texture,288,341,48,24);
		PLAYER_1[2] = new TextureRegion(Small_Texture,548,0,29,29);
		SMALL_RECT_PURPLE[6] = new TextureRegion(Small_Texture,912,317,48,24);
		RECT_DARKGREEN[1] = new TextureRegion(Small_Texture,480,77,96,24);
		PLAYER_1[1] = new TextureRegion(Small_Texture,461,0,29,29);
		RED_HOME[2] = new TextureRegion(Small_Texture,960,221,48,48);
		PLAYER_2[7] = new TextureRegion(Small_Texture,0,48,29,29);
		PLAYER_2[4] = new TextureRegion(Small_Texture,925,0,29,29);
		SMALL_RECT_RED[0] = new TextureRegion(Small_Texture,96,341,48,24);
		PLAYER_2[8] = new TextureRegion(Small_Texture,29,48,29,29);
		RECT_DARKGREEN[7] = new TextureRegion(Small_Texture,384,101,96,24);
		SMALL_RECT_PURPLE[1] = new TextureRegion(Small_Texture,528,317,48,24);
		RECT_RED[12] = new TextureRegion(Small_Texture,0,221,96,24);
		SMALL_RECT_RED[8] = new TextureRegion(Small_Texture,624,341,48,24);
		RECT_ORANGE[11] = new TextureRegion(Small_Texture,288,149,96,24);
		RECT_GREEN[9] = new TextureRegion(Small_Texture,864,125,96,24);
		RECT_RED[10] = new TextureRegion(Small_Texture,768,197,96,24);
		SMALL_RECT_RED[3] = new TextureRegion(Small_Texture,384,341,48,24);
		RECT_ORANGE[5] = new TextureRegion(Small_Texture,768,149,96,24);
		PLAYER_2[0] = new TextureRegion(Small_Texture,780,0,29,29);
		RECT_RED[5] = new TextureRegion(Small_Texture,384,221,96,24);
		RECT_PURPLE[7] = new TextureRegion(Small_Texture,288,197,96,24);
		RECT_DARKGREEN[10] = new TextureRegion(Small_Texture,576,77,96,24);
		PLAYER_2[2] = new TextureRegion(Small_Texture,867,0,29,29);
		RECT_DARKGREEN[0] = new TextureRegion(Small_Texture,384,77,96,24);
		GOLD_STAR[1] = new TextureRegion(Small_Texture,408,0,24,24);
		RECT_DARKGREEN[9] = new TextureRegion(Small_Texture,576,101,96,24);
		RECT_ORANGE[3] = new TextureRegion(Small_Texture,576,149,96,24);
		SMALL_RECT_DARKGREEN[2] = new TextureRegion(Small_Texture,480,269,48,24);
		BLUE_HOME[1] = new TextureRegion(Small_Texture,48,0,48,48);
		SMALL_RECT_DARKGREEN[12] = new TextureRegion(Small_Texture,432,269,48,24);
		RECT_PURPLE[8] = new TextureRegion(Small_Texture,384,197,96,24);
		RECT_PURPLE[5] = new TextureRegion(Small_Texture,96,197,96,24);
		SMALL_RECT_PURPLE[3] = new TextureRegion(Small_Texture,768,317,48,24);
		PLAYER_1[6] = new TextureRegion(Small_Texture,664,0,29,29);
		BLUE_HOME[5] = new TextureRegion(Small_Texture,240,0,48,48);
		STAR_GLOW[1] = new TextureRegion(Small_Texture,0,387,46,46);
		STARS[1] = new TextureRegion(Small_Texture,761,341,41,41);
		RECT_BLUE[7] = new TextureRegion(Small_Texture,96,77,96,24);
		SMALL_RECT_RED[10] = new TextureRegion(Small_Texture,192,341,48,24);
		SMALL_RECT_DARKGREEN[11] = new TextureRegion(Small_Texture,384,269,48,24);
		SMALL_RECT_ORANGE[10] = new TextureRegion(Small_Texture,960,269,48,24);
		PLAYER_2[9] = new TextureRegion(Small_Texture,58,48,29,29);
		SMALL_RECT_PURPLE[4] = new TextureRegion(Small_Texture,816,317,48,24);
		GOLD_STAR[0] = new TextureRegion(Small_Texture,384,0,24,24);
		RECT_GREEN[7] = new TextureRegion(Small_Texture,672,125,96,24);
		RECT_GREEN[6] = new TextureRegion(Small_Texture,576,125,96,24);
		RED_HOME[0] = new TextureRegion(Small_Texture,864,221,48,48);
		PLAYER_2[5] = new TextureRegion(Small_Texture,954,0,29,29);
		RECT_ORANGE[4] = new TextureRegion(Small_Texture,672,149,96,24);
		RECT_GREEN[10] = new TextureRegion(Small_Texture,864,101,96,24);
		RECT_RED[1] = new TextureRegion(Small_Texture,672,197,96,24);
		RECT_PURPLE[1] = new TextureRegion(Small_Texture,384,173,96,24);
		PLAYER_1[11] = new TextureRegion(Small_Texture,519,0,29,29);
		RECT_GREEN[0] = new TextureRegion(Small_Texture,672,101,96,24);
		RECT_DARKGREEN[2] = new TextureRegion(Small_Texture,864,77,96,24);
		RECT_GREEN[4] = new TextureRegion(Small_Texture,384,125,96,24);
		RECT_BLUE[11] = new TextureRegion(Small_Texture,375,48,96,24);
		SMALL_RECT_DARKGREEN[7] = new TextureRegion(Small_Texture,720,269,48,24);
		RED_HOME[6] = new TextureRegion(Small_Texture,144,269,48,48);
		RED_HOME[7] = new TextureRegion(Small_Texture,192,269,48,48);
		RECT_RED[7] = new TextureRegion(Small_Texture,576,221,96,24);
		RECT_BLUE[0] = new TextureRegion(Small_Texture,87,48,96,24);
		PLAYER_2[3] = new TextureRegion(Small_Texture,896,0,29,29);
		RECT_BLUE[9] = new TextureRegion(Small_Texture,288,77,96,24);
		RECT_ORANGE[8] = new TextureRegion(Small_Texture,96,173,96,24);
		RECT_DARKGREEN[12] = new TextureRegion(Small_Texture,768,77,96,24);
	}
	/**
	 * Must be called once before any GameScreen is built, because render reads these statics
	 * without checking them. It allocates fresh arrays of fixed length, fills them from one sheet,
	 * and then loads the shared fog, fill, buttons and sound. Calling it again replaces every
	 * array, and regions from an earlier call are no longer referenced from here.
	 */
	static public void load(SizeLoader loader,int scale) 
	{
		// The arrays are allocated before the loaders run, because every load_ method writes into
		// existing slots. The exceptions are BLUE_HOME and RED_HOME under load_Big.
		SMALL_RECT_RED = new TextureRegion[13];
		SMALL_RECT_PURPLE = new TextureRegion[13];
		GOLD_STAR = new TextureRegion[2];
		STAR_GLOW = new TextureRegion[3];
		BLUE_HOME = new TextureRegion[8];
		RECT_ORANGE = new TextureRegion[13];
		RECT_PURPLE = new TextureRegion[13];
		PLAYER_2 = new TextureRegion[12];
		SMALL_RECT_DARKGREEN = new TextureRegion[13];
		STARS = new TextureRegion[6];
		PLAYER_1 = new TextureRegion[12];
		RECT_DARKGREEN = new TextureRegion[13];
		RECT_BLUE = new TextureRegion[13];
		SMALL_RECT_ORANGE = new TextureRegion[13];
		RECT_GREEN = new TextureRegion[13];
		RED_HOME = new TextureRegion[8];
		RECT_RED = new TextureRegion[13];
		
		// A scale of 1 selects the big sheet, 2 the normal sheet and 4 the small sheet. Any other
		// value leaves every game array full of nulls, and the constructor also keys its tile size
		// off game.scale being 4.
		if (scale == 1) 
			load_Big();
		else if (scale == 2) 
			load_Normal();
		else if (scale == 4) 
			load_Small();
		
		// FOG and BLACK go through the static Loader, while the three dialog buttons go through
		// the SizeLoader instance that the caller passes in.
		FOG = Loader.load("game/fog.png", 64, 64);
		BLACK = Loader.load("game/black.png", 16, 16);
		NEXT = loader.load("menu/ButtonNext.png", 256, 256);
		MENU = loader.load("menu/ButtonMenu.png", 256, 256);
		RELOAD = loader.load("menu/ButtonRetry.png", 256, 256);
		// Only the reference is copied, so MainScreen must have loaded its BACK before this call,
		// and a later change to MainScreen.BACK is not seen here.
		BACK = MainScreen.BACK;
		// A new Sound is created on every call to load.
		TELEPORT = Gdx.audio.newSound(Gdx.files.internal("sounds/teleport4.mp3"));
	}
	
	/**
	 * Sets up the camera, batches and shader, creates the timer and the player, reads the level,
	 * sizes the background tiles, reports the level start to the activity and creates the tutorial
	 * if needed. Every step needs a live GL context, and any failure while reading the level is
	 * rethrown unchecked.
	 */
	public GameScreen(QuataraGame game, int level,int aslevel,float screen_width, float screen_height) 
	{
		this.game = game;
		this.level = level;
		this.aslevel = aslevel;
		this.screen_width = screen_width;
		this.screen_height = screen_height;
		// For example, 1280 by 720 gives a ratio of about 1.778.
		this.ratio = screen_width/screen_height;
		// The viewport is one world unit wide and screen_height/screen_width tall, so one pixel is
		// the same number of world units on both axes before any zoom is applied.
		camera = new OrthographicCamera(WORLD_WIDTH,this.screen_height/this.screen_width);
		timer = new Stars(this);
		
		// A screen wider than 5:3 is too short to show the 0.6 world height at zoom 1, so the
		// camera zooms out until the full height fits. For example, 1280 by 720 gives 0.5625, so
		// the zoom becomes 0.6/0.5625 ≈ 1.0667 and the view is 1.0667 wide.
		if (screen_height/screen_width < WORLD_HEIGHT) 
		{
			camera.zoom = WORLD_HEIGHT / (screen_height/screen_width);
			// The visible width is the zoom times 1, so the extra width is zoom − 1, which is
			// about 0.0667 in the example above. backDy stays 0 in this branch.
			backDx = camera.zoom - 1;
		} 
		else 
		{
			// On a screen of 5:3 or taller the zoom stays 1 and the extra height is the
			// difference. For example, 1024 by 768 gives 0.75 − 0.6 = 0.15, and an exact 800 by
			// 480 gives 0.
			backDy = screen_height/screen_width - WORLD_HEIGHT;
		}
		
		// This moves the camera centre to the middle of the world, so the visible x range is 0.5 ±
		// zoom/2 and the visible y range is 0.3 ± half the view height, with any extra space split
		// between both sides.
		camera.translate(0.5f,0.3f,0);
		
		// Two batches are needed because a SpriteBatch holds one shader at a time, and the stars,
		// player and UI must not be lit.
		batch = new SpriteBatch();
		noshader_Batch = new SpriteBatch();
		
		
		// ShaderProgram needs GL2.0. The user setting is checked as well, and a compile failure
		// simply leaves the default batch shader in place.
		if (Gdx.gl20 != null && game.useShader)
		{
			shader = getShader();
			if(shader != null) batch.setShader(shader);
		}
		
		// The player exists before the level is read. The level number is passed separately from
		// aslevel.
		player = new Player(this);
		try 
		{
			// Any exception from the reader, checked or not, is wrapped so that it escapes the
			// constructor as a RuntimeException, and the screen is never returned.
			Level_Reader.readLevel(this, level);
		} 
		catch (Exception e) 
		{
			throw new RuntimeException(e);
		}

		// A world unit spans screen_width/zoom pixels, so 16 or 32 times zoom over screen_width
		// makes a tile exactly 16 or 32 pixels on screen. For example, at 1280 pixels wide with
		// zoom 1.0667 and a scale other than 4, the tile is 32 × 1.0667/1280 ≈ 0.0267 world units.
		if (game.scale == 4) 
		{
			backTileSize = 16 * camera.zoom / screen_width;
		} 
		else 
		{
			backTileSize = 32 * camera.zoom / screen_width;
		}
		
		// The activity is given aslevel, the same number used for saving.
		game.activity.level_Started(aslevel);
		if (level == 1) 
		{
			tutorial = new Tutorial();
		} 
		else 
		{
			tutorial = null;
		}
	}

	/**
	 * Builds the lighting shader from inline sources and returns null if it fails to compile. The
	 * vertex stage passes clip-space positions with y divided by the screen ratio, which makes one
	 * unit equal in pixels on both axes. The fragment stage multiplies each texel's colour by
	 * 0.5/dist1 + 0.5/dist2, the distances to the points b1 and b2. For example, a pixel 0.5 units
	 * from both points is doubled in brightness, and one 2 units from both is halved.
	 */
	public static ShaderProgram getShader()
	{
		final String vertexShader = "attribute vec4 a_position, a_color;" + 
							  "attribute vec2 a_texCoord0;" + 
							  "uniform mat4 u_proj, u_trans, u_projTrans;" +
							  "uniform float ratio;" + 
							  "varying vec2 v_texCoords, v_position;" + 
							  "void main()\n" +
							  "{" + 
							  "   v_texCoords = a_texCoord0;" + 
							  "   gl_Position = u_projTrans * a_position;" +
							  "   v_position = gl_Position.xy;" +
							  "   v_position.y /= ratio;"+
							  "}";

		final String fragmentShader = "#ifdef GL_ES\n" +
							    "precision lowp float;\n" + 
							    "#endif\n" + 
							    "uniform sampler2D u_texture;" +
							    "uniform vec2 b1, b2;" + 
							    "varying vec2 v_texCoords, v_position;" +
							    "void main() {" + 
							    "float dist1 = distance(b1, v_position);" + 
							    "float dist2 = distance(b2, v_position);" +
							    "gl_FragColor = texture2D(u_texture, v_texCoords);" + 
							    "gl_FragColor.rgb *= 0.5 / dist1 +" + 
							    "  0.5 / dist2;" + 
							    "}";

		// With pedantic off, setting a uniform that the compiler removed does not throw. The flag
		// is static, so it applies to every ShaderProgram in the process.
		ShaderProgram.pedantic = false;
		ShaderProgram shader = new ShaderProgram(vertexShader, fragmentShader);
		// A failed program is disposed straight away and null is returned, so the caller keeps the
		// default shader.
		if(!shader.isCompiled())
		{
			shader.dispose();
			shader = null;
		}
		return shader;
	}
	
	/**
	 * Counts ticks between forced garbage collections and is reset after each one.
	 */
	private int gc_counter;
	
	/**
	 * Advances one frame while the fog is hidden. It tests bars and stars against the player,
	 * checks for a win, and then advances the player and the timer. Once showFog is set, the whole
	 * frame is skipped, which freezes the level behind the dialog.
	 */
	@Override
	public void tick(float dt) 
	{
		if (!showFog) 
		{
			for (int i = 0;i < shapes.size();i++) 
			{
				GameSprite rect = shapes.get(i);
				// The collision is tested before the bar's own tick, so it uses the positions from
				// the previous frame. The loop goes on to advance the remaining bars even after a
				// hit.
				if (player.isColliding(rect)) 
				{
					player.die();
					timer.pause();
				}
				rect.tick(dt);
				

			}
			for (int i = 0;i < stars.size();i++) 
			{
				Star star = stars.get(i);
				
				// Either box can collect a star. A star that is touched plays the shared star
				// sound if sound is enabled, then disappears and increments the timer's star
				// count.
				if (player.box_1.is_Colliding_With_Star(star) || player.box_2.is_Colliding_With_Star(star)) 
				{
					if (game.getPlaySound()) 
					{
						MainScreen.star_Sound.play();
					}
					star.disappear();
					timer.add_Star();
				}
				
				star.tick(dt);
			}
			// The win is checked after the bars and stars have been processed in the same frame.
			if (player.checkForWin()) 
			{
				timer.pause();
				// The stored value is the star count plus 2. For example, three stars are saved as
				// 5, and zero stars as 2.
				game.storage.saveLevelStatus(aslevel,timer.stars()+2);
				// Only the play order number level is compared with QuataraGame.LEVELS. On the
				// last level the batches are disposed here, before the game switches to its final
				// screen.
				if (level == QuataraGame.LEVELS) 
				{
					exit();
					game.showFinalScreen();
				} 
				else 
				{
					// Otherwise the next level is saved with status 1, the fog is raised so that
					// later ticks stop, and the activity receives this screen together with
					// aslevel.
					game.storage.saveLevelStatus(aslevel+1, 1);
					showFog = true;
					game.activity.level_Completed(aslevel,this);
				}
			}
			// The player and the timer are still advanced in the frame in which the win is
			// detected, because the fog check happened at the start of the method.
			player.tick(dt);
			timer.tick(dt);
			
			// The old value is compared before the increment, so the values 0 to 1000 pass and
			// 1001 triggers, which gives one System.gc() every 1002 ticks.
			if (gc_counter++ > 1000) 
			{
				gc_counter = 0;
				System.gc();
			}
		}
	}
	
	/**
	 * Draws one digit from the 2 by 5 grid LevelChoiceScreen.numbers, centred on (x, y). Digits 1
	 * to 5 sit in row 0, columns 0 to 4. Digits 6 to 9 sit in row 1, columns 0 to 3, and 0 is at
	 * row 1, column 4. Any n outside 0 to 9 throws.
	 */
	private void renderNumber(SpriteBatch batch,int n,float x,float y)
	{
		int row,col;
		switch(n)
		{
		case 0:
			row = 1;
			col = 4;
			break;
		case 1:
			row = 0;
			col = 0;
			break;
		case 2:
			row = 0;
			col = 1;
			break;
		case 3:
			row = 0;
			col = 2;
			break;
		case 4:
			row = 0;
			col = 3;
			break;
		case 5:
			row = 0;
			col = 4;
			break;
		case 6:
			row = 1;
			col = 0;
			break;
		case 7:
			row = 1;
			col = 1;
			break;
		case 8:
			row = 1;
			col = 2;
			break;
		case 9:
			row = 1;
			col = 3;
			break;
			default:
				throw new RuntimeException("Render number wrong n:"+n);
		}
		
		TextureRegion number = LevelChoiceScreen.numbers[row][col];
		// The offsets are half of the 0.1171875 by 0.15 draw size, so the digit is centred on the
		// given point.
		batch.draw(number,x-0.058593754f,y-0.075f,0.11718751f,0.15f);
	}
	
	/**
	 * Prints aslevel above the dialog buttons. One digit is centred at x 0.5. Two digits sit at
	 * 0.445 and 0.545, so 27 draws a 2 and then a 7. A value of 100 or more passes 10 or more to
	 * renderNumber, which throws.
	 */
	private void renderNumbers(SpriteBatch batch)
	{
		if (aslevel < 10) 
		{
			renderNumber(batch,aslevel,0.500f,0.405f);
		} 
		else 
		{
			renderNumber(batch,aslevel/10,0.445f,0.405f);
			renderNumber(batch,aslevel%10,0.545f,0.405f);
		}
	}
	
	/**
	 * Always draws the fog across the world plus the margins. When showWinDialog is set, it also
	 * draws the star rating, the level number and the three buttons, each with a press overlay
	 * while its border flag is on.
	 */
	private void renderWinDialog(SpriteBatch batch) 
	{
		// The fog starts at −backDx, −backDy and extends twice as far past each side, which is
		// more than the half-margin on each side that the centred camera shows.
		batch.draw(FOG, -backDx, -backDy, WORLD_WIDTH + backDx * 2, WORLD_HEIGHT + backDy * 2);
		if (showWinDialog) 
		{
			// Only exact counts of 1, 2 and 3 get their own image, and any other value, zero
			// included, falls through to stars0.
			int stars = timer.stars();
			if (stars == 3) 
			{
				batch.draw(LevelChoiceScreen.stars3,0.35f,0.23f,0.3f,0.3f);
			} 
			else if (stars == 2) 
			{
				batch.draw(LevelChoiceScreen.stars2,0.35f,0.23f,0.3f,0.3f);
			} 
			else if (stars == 1) 
			{
				batch.draw(LevelChoiceScreen.stars1,0.35f,0.23f,0.3f,0.3f);
			} 
			else 
			{
				batch.draw(LevelChoiceScreen.stars0,0.35f,0.23f,0.3f,0.3f);
			}
			renderNumbers(batch);
			batch.draw(RELOAD, 0.28f, 0.08f, 0.15f, 0.15f);
			// The border flags are set by touchDown and cleared by the next tap, so the overlay
			// shows only while a press over that button is in progress.
			if (retryBorder) 
			{
				batch.draw(MainScreen.clickImage, 0.28f, 0.08f, 0.15f, 0.15f);
			}
			batch.draw(MENU, 0.425f, 0.08f, 0.15f, 0.15f);
			if (menuBorder) 
			{
				batch.draw(MainScreen.clickImage, 0.425f, 0.08f, 0.15f, 0.15f);
			}
			batch.draw(NEXT, 0.570f, 0.08f, 0.15f, 0.15f);
			if (nextBorder) 
			{
				batch.draw(MainScreen.clickImage, 0.570f, 0.08f, 0.15f, 0.15f);
			}
		}
	}
	
	/**
	 * Sets the shader's uniforms from the player's current box positions. It must be called
	 * between batch.begin and batch.end, because begin binds the shader and uniforms can only be
	 * set on a bound program.
	 */
	public void shade()
	{
		shader.setUniformf("ratio", ratio);
		// This maps world coordinates to the shader's space. x × 2 − 1 turns 0 to 1 into −1 to 1,
		// and y × 2 − 0.6 turns 0 to 0.6 into −0.6 to 0.6. At zoom 1 on a 5:3 screen these values
		// match v_position exactly. For example, a box at (0.75, 0.45) becomes (0.5, 0.3).
		shader.setUniformf("b1", player.box_1.x * 2 - WORLD_WIDTH,player.box_1.y * 2 - WORLD_HEIGHT);
		shader.setUniformf("b2", player.box_2.x * 2 - WORLD_WIDTH,player.box_2.y * 2 - WORLD_HEIGHT);
	}
	
	/**
	 * Tiles BACK from the world origin until the world size is reached, and then covers the right
	 * or top margin with BLACK.
	 */
	private void drawBackground(SpriteBatch batch) 
	{
		// The last column or row of tiles can run past the world edge. For example, a tile of
		// about 0.0267 gives 38 columns, reaching about 1.013. Drawing the black strips afterwards
		// hides that overhang in the margin.
		for (float x = 0; x < WORLD_WIDTH; x += backTileSize) 
		{
			for (float y = 0; y < WORLD_HEIGHT; y += backTileSize) 
			{
				batch.draw(BACK, x, y, backTileSize, backTileSize);
			}
		}
		
		if(backDx > 0) batch.draw(BLACK, WORLD_WIDTH, 0, backDx, WORLD_HEIGHT);
		if(backDy > 0) batch.draw(BLACK, 0, WORLD_HEIGHT, WORLD_WIDTH, backDy);
	}
	
	/**
	 * Draws the frame in four passes, and the order of the passes sets the layering. First come
	 * the opaque background, then the unlit stars, then the lit bars and homes, and last the timer
	 * and player with either the fog and dialog or the tutorial on top. The camera is updated
	 * first so that every pass uses the current matrix.
	 */
	@Override
	public void render()
	{
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		// The tiles and black strips are opaque, so blending is turned off for this pass and
		// turned back on before the bars are drawn.
		batch.disableBlending();
		batch.begin();
		// When game.showBackground is off, nothing is drawn in this pass, and the area keeps
		// whatever the screen was cleared to.
		if(game.showBackground) drawBackground(batch);
		batch.end();
		
		noshader_Batch.begin();
		noshader_Batch.setProjectionMatrix(camera.combined);
		for (int i = 0;i < stars.size();i++) 
		{
			Star star = stars.get(i);
			star.render(noshader_Batch);
		}
		noshader_Batch.end();
		
		// The projection is set again because batch is about to begin a new pass with blending
		// enabled.
		batch.setProjectionMatrix(camera.combined);
		batch.enableBlending();
		batch.begin();
		// Uniforms are pushed after begin has bound the shader and before any bar is queued.
		if(shader != null) shade();
		for (int i = 0;i < shapes.size();i++) 
		{
			GameSprite shape = shapes.get(i);
			shape.render(batch);
		}
		// This resets the batch tint, which the bars' render calls may have changed, so the homes
		// are drawn untinted.
		batch.setColor(Color.WHITE);
		player.render_Home(batch);
		batch.end();
		
		noshader_Batch.begin();
		noshader_Batch.setProjectionMatrix(camera.combined);
		timer.render(noshader_Batch);
		player.render(noshader_Batch);
		// The fog and dialog replace the tutorial, so level 1's tutorial disappears once the level
		// is won.
		if (showFog) 
		{
			renderWinDialog(noshader_Batch);
		} 
		else if(tutorial != null)
		{
			// render has no frame time parameter, so the tutorial is given the graphics delta
			// directly.
			float dt = Gdx.graphics.getDeltaTime();
			tutorial.draw(noshader_Batch, dt);
		}
		noshader_Batch.end();
	}
	
	/**
	 * Press highlights for the three dialog buttons. Each is set by touchDown over its box, and
	 * all are cleared at the start of every tap.
	 */
	private boolean retryBorder = false,menuBorder = false,nextBorder = false;

	/**
	 * Flings, long presses and zooms are not used and are left unhandled.
	 */
	@Override
	 public boolean fling(float v1, float v2) 
	{
		return false;
	}

	@Override
	public boolean longPress(int x, int y) 
	{
		return false;
	}

	/**
	 * Moves the player by the drag distance. It is refused until the first touchDown and while the
	 * fog is shown. The first accepted drag starts the timer. The pixel deltas are divided by
	 * screen_width and multiplied by the zoom, so at 1280 pixels wide and zoom 1.0667 a 12-pixel
	 * drag becomes 0.01 world units on either axis.
	 */
	@Override
	public boolean pan(int x, int y, int deltaX, int deltaY) 
	{
		if (!pan || showFog) 
		{
			return false;
		} 
		else 
		{
			if (!timer.is_Started) 
			{
				timer.start();
			}
			float dx = deltaX / screen_width * camera.zoom;
			// The vertical delta is also divided by screen_width, because the constructor made
			// world units per pixel equal on both axes. The sign is passed to player.move
			// unchanged.
			float dy = deltaY / screen_width * camera.zoom;
			
			player.move(dx, dy);
			return true;
		}
	}

	/**
	 * Frees the batches and the lighting shader when the game leaves this screen, which must not be
	 * rendered after that.
	 */
	public void exit()
	{
		batch.dispose();
		noshader_Batch.dispose();
		// The shader belongs to this screen, so it is disposed here along with both batches.
		if (shader != null)
		{
			shader.dispose();
		}
	}

	/**
	 * Acts only while the win dialog is shown, and then consumes every tap, whether or not it hits
	 * a button. The touch point is turned into world coordinates through the camera's pick ray,
	 * whose origin is the world point under the finger for an orthographic camera.
	 */
	@Override
	public boolean tap(int x, int y, int count) 
	{
		// The highlight flags are cleared first, so a highlight never outlasts the gesture that
		// set it.
		retryBorder = false;
		nextBorder = false;
		menuBorder = false;
		if (showWinDialog) 
		{
			Ray pickRay = camera.getPickRay(x, y);
			float x1 = pickRay.origin.x;
			float y1 = pickRay.origin.y;
			if (reload.isWithin(x1, y1)) 
			{
				if (game.getPlaySound()) 
				{
					MainScreen.click.play();
				}
				// Retry calls player.die and hides the fog, so tick resumes on the next frame.
				// showWinDialog itself is left as it is.
				player.die();
				showFog = false;
			} 
			else if (menu.isWithin(x1, y1)) 
			{
				if (game.getPlaySound()) 
				{
					MainScreen.click.play();
				}
				// The screen is disposed before the switch. Integer division turns aslevel into a
				// series index, so levels 1 to LEVELS_IN_SERIES give series 0.
				exit();
				game.showLevelMenu((aslevel-1)/LevelChoiceScreen.LEVELS_IN_SERIES);
			} 
			else if (next.isWithin(x1, y1)) 
			{
				if (game.getPlaySound()) 
				{
					MainScreen.click.play();
				}
				exit();
				// The next button loads aslevel + 1, after disposing this screen.
				game.loadLevel(aslevel+1);
			}
			return true;
		}
		return false;
	}

	/**
	 * Enables dragging and, while the fog is up, highlights the button under the finger. A touch
	 * outside all three boxes leaves the flags as they are. It returns false so the gesture
	 * detector keeps handling the touch and can still produce the pan or tap.
	 */
	@Override
	public boolean touchDown(int x, int y, int pointer) 
	{
		pan = true;
		
		if (showFog) 
		{
			Ray pickRay = camera.getPickRay(x, y);
			float x1 = pickRay.origin.x;
			float y1 = pickRay.origin.y;
			if (reload.isWithin(x1, y1)) 
			{
				retryBorder = true;
				nextBorder = false;
				menuBorder = false;
			} 
			else if (menu.isWithin(x1, y1)) 
			{
				retryBorder = false;
				nextBorder = false;
				menuBorder = true;
			} 
			else if (next.isWithin(x1, y1)) 
			{
				retryBorder = false;
				nextBorder = true;
				menuBorder = false;
			}
		}
		
		return false;
	}

	@Override
	public boolean zoom(float v1, float v2) 
	{
		return false;
	}
	
	/**
	 * Picks the bar colour array by level. Levels up to 3 get blue, 4 to 6 green, 7 to 9 red and
	 * 10 to 12 dark green. After that come green for 13 to 24, red for 25 to 36, dark green for 37
	 * to 48, purple for 49 to 60 and orange for 61 to 72. For example, level 20 gets green, and
	 * level 73 or higher throws. Zero and negative levels fall into the first branch and get blue.
	 */
	public TextureRegion[] getRectTexuture(int level) 
	{
		if (level <= 3) 
		{
			return RECT_BLUE;
		} 
		else if(level <= 6)
		{
			return RECT_GREEN;
		}
		else if(level <= 9)
		{
			return RECT_RED;
		} 
		else if(level <= 12)
		{
			return RECT_DARKGREEN;
		} 
		else if (level < 25) 
		{
			return RECT_GREEN;
		} 
		else if (level < 37) 
		{
			return RECT_RED;
		}
		else if (level < 49) 
		{
			return RECT_DARKGREEN;
		} 
		else if (level < 61) 
		{
			return RECT_PURPLE;
		} 
		else if (level < 73)
		{
			return RECT_ORANGE;
		} 
		else 
		{
			throw new RuntimeException("No rect color for level "+level);
		}
	}
	
	/**
	 * Picks the small-bar colour array. Levels up to 12 get dark green, 13 to 36 red, 37 to 48
	 * dark green, 49 to 60 purple, and all higher levels orange, without the upper limit that
	 * getRectTexuture enforces. For example, level 40 gets dark green and level 90 gets orange.
	 */
	public TextureRegion[] getSmallRectTexuture(int level) 
	{
		return level<=12?SMALL_RECT_DARKGREEN:level<37?SMALL_RECT_RED:level<49?SMALL_RECT_DARKGREEN:level<61?SMALL_RECT_PURPLE:SMALL_RECT_ORANGE;
	}
	
}
