/*
 * Level status codes are ordered from LOCKED up through three stars, so comparing or subtracting
 * them measures progress. Star totals combine stars won on levels with one-off bonus stars and a
 * stored tapjoy count.
 */
package com.quatara;

/**
 * The game's settings, level progress and stars, each kept under a key of its own in a Storage.
 */
public class QuataraStorage
{
	/**
	 * Stars earned are status minus STARS_0, so STARS_2 (4) means two stars.
	 */
	public static final int LOCKED = 0,
							UNLOCKED = 1,
							STARS_0 = 2,
							STARS_1 = 3,
							STARS_2 = 4,
							STARS_3 = 5;
	
	private final Storage storage;
	
	public QuataraStorage(Storage storage)
	{
		this.storage = storage;
	}
	
	public int getLevelStatus(int number)
	{
		// An unplayed level 1 is open, every other level is locked.
		return storage.readInt("level_" + number, number == 1 ? UNLOCKED : LOCKED);
	}

	public void saveLevelStatus(int number, int status)
	{
		// A status never goes down: a replay with fewer stars, or the unlock of a level already
		// won, keeps the better one.
		if(status > getLevelStatus(number))
		{
			storage.writeInt("level_" + number, status);
		}
	}
	
	public int findContinueLevel()
	{
		// Scans all levels and keeps the highest-numbered one that is not locked; because level 1
		// defaults to unlocked, the result is at least 1.
		int level = 1;
		for(int i = 1; i <= QuataraGame.LEVELS; i++)
		{
			if(getLevelStatus(i) != LOCKED)
			{
				level = i;
			}
		}
		return level;
	}

	public int sumStars()
	{
		int stars = 0;
		for(int i = 1; i <= QuataraGame.LEVELS; i++)
		{
			// LOCKED and UNLOCKED give negative differences, which are clamped to 0; STARS_3 adds
			// 3.
			stars += Math.max(0, getLevelStatus(i) - STARS_0);
		}
		// The rate, facebook and twitter bonuses are stored as 1, so repeating them never adds
		// more; the tapjoy value is replaced by each update, not added to.
		return stars + storage.readInt("rate_star", 0) + storage.readInt("facebook_star", 0)
				+ storage.readInt("twitter_star", 0) + storage.readInt("tapjoy_stars", 0);
	}
	
	public void addRateStar()
	{
		storage.writeInt("rate_star", 1);
	}
	
	public void addFaceBookStar()
	{
		storage.writeInt("facebook_star", 1);
	}
	
	public void addTwitterStar()
	{
		storage.writeInt("twitter_star", 1);
	}
	
	public void updateTapJoyStars(int tj_stars)
	{
		System.out.println("updateTapJoyStars");
		storage.writeInt("tapjoy_stars", tj_stars);
	}

	public boolean getPlayMusic()
	{
		return storage.readBoolean("music", true);
	}
	
	public boolean getPlaySounds()
	{
		return storage.readBoolean("sounds", true);
	}

	public void saveMusicSettings(boolean value)
	{
		storage.writeBoolean("music", value);
	}
	
	public void saveSoundSettings(boolean value)
	{
		storage.writeBoolean("sounds", value);
	}
	
	public boolean getShowBackground()
	{
		return storage.readBoolean("background", true);
	}
	
	public void saveShowBackground(boolean value)
	{
		storage.writeBoolean("background", value);
	}

	public void saveUseShader(boolean value)
	{
		storage.writeBoolean("shader", value);
	}
	
	public boolean getUseShader()
	{
		return storage.readBoolean("shader", true);
	}
	
	public boolean getAskUserFPS()
	{
		return storage.readBoolean("ask_user_fps", true);
	}

	public void dontAskUserFPS()
	{
		storage.writeBoolean("ask_user_fps", false);
	}
	
	/**
	 * Logs the key, then reads it with the given default; QuataraGame reads the lite flag through
	 * this.
	 */
	public boolean read_Boolean(String key, boolean def)
	{
		System.out.println("get_Boolean "+key);
		return storage.readBoolean(key, def);
	}

	public void write_Boolean(String key, boolean value)
	{
		System.out.println("get_Boolean "+key+" "+value);
		storage.writeBoolean(key, value);
	}
}
