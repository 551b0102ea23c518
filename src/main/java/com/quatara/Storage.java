/*
 * Declares named reads and writes of int, boolean and float values, each read taking a default,
 * plus clear.
 */
package com.quatara;

public interface Storage {
	
	public int readInt(String name, int defaultValue);
	
	public boolean readBoolean(String name, boolean defaultValue);
	
	public float readFloat(String name, float defaultValue);
	
	public void writeInt(String name, int value);
	
	public void writeFloat(String name, float value);
	
	public void writeBoolean(String name, boolean value);
	
	public void clear();

}
