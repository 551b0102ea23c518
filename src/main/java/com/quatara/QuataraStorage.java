package com.quatara;

/**
 * Holds fixed values and keeps nothing: every save is a no-op.
 */
public class QuataraStorage
{
	/**
	 * Level status codes. LevelButton draws one image per code, and any other value draws none.
	 */
	public static final int LOCKED = 0,
							UNLOCKED = 1,
							STARS_0 = 2,
							STARS_1 = 3,
							STARS_2 = 4,
							STARS_3 = 5;
	
	public int getLevelStatus(int number)
	{
		return 1;
	}

	public void saveLevelStatus(int number, int status)
	{

	}
	
	public int findContinueLevel()
	{
		return 1;
	}

	public int sumStars()
	{
		return 11;
	}
	
	public void addRateStar()
	{
		
	}
	
	public void addFaceBookStar()
	{

	}
	
	public void addTwitterStar()
	{
	
	}
	
	public void updateTapJoyStars(int tj_stars)
	{
		System.out.println("updateTapJoyStars");
	}

	public boolean getPlayMusic()
	{
		return true;
	}
	
	public boolean getPlaySounds()
	{
		return true;
	}

	public void saveMusicSettings(boolean value)
	{
	
	}
	
	public void saveSoundSettings(boolean value)
	{
	
	}
	
	public boolean getShowBackground()
	{
		return true;
	}
	
	public void saveShowBackground(boolean value)
	{
	
	}

	public void saveUseShader(boolean value)
	{
	
	}
	
	public boolean getUseShader()
	{
		return true;
	}
	
	public boolean getAskUserFPS()
	{
		return true;
	}

	public void dontAskUserFPS()
	{

	}
	
	public boolean read_Boolean(String key, boolean def)
	{
		System.out.println("get_Boolean "+key);
		// Always returns false whatever the default, so QuataraGame clears IS_LITE when
		// constructed.
		return false;
	}

	public void write_Boolean(String key, boolean value)
	{
		System.out.println("get_Boolean "+key+" "+value);
	}
}
