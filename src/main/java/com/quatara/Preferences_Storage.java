/*
 * Puts the Storage interface onto one libGDX Preferences object. Reads pass the name and default
 * straight through, and each write or clear flushes at once, so a later run over the same store
 * sees every change without any separate save step.
 */
package com.quatara;

import com.badlogic.gdx.Preferences;

/**
 * A Storage over libGDX Preferences, flushed after each write. On Android these are the
 * SharedPreferences "com.quatara" that Billing_Service.upgrade_To_Full writes into.
 */
public class Preferences_Storage implements Storage {
	
	/**
	 * Desktop_Start names its preferences file with this, and the billing test reads Android
	 * SharedPreferences under the same name.
	 */
	public static final String NAME = "com.quatara";
	
	private final Preferences preferences;
	
	public Preferences_Storage(Preferences preferences) {
		this.preferences = preferences;
	}
	
	@Override
	public int readInt(String name, int defaultValue) {
		return preferences.getInteger(name, defaultValue);
	}
	
	@Override
	public boolean readBoolean(String name, boolean defaultValue) {
		return preferences.getBoolean(name, defaultValue);
	}
	
	@Override
	public float readFloat(String name, float defaultValue) {
		return preferences.getFloat(name, defaultValue);
	}
	
	@Override
	public void writeInt(String name, int value) {
		preferences.putInteger(name, value);
		preferences.flush();
	}
	
	@Override
	public void writeFloat(String name, float value) {
		preferences.putFloat(name, value);
		preferences.flush();
	}
	
	@Override
	public void writeBoolean(String name, boolean value) {
		preferences.putBoolean(name, value);
		preferences.flush();
	}
	
	@Override
	public void clear() {
		preferences.clear();
		preferences.flush();
	}

}
