package com.quatara.android.billing;

public enum Purchase_State
{
	PURCHASED,

	CANCELED,

	REFUNDED;

	// Converts from an ordinal enum value to a Purchase_State; out of range gives CANCELED.
	public static Purchase_State valueOf(int index)
	{
		Purchase_State[] values = Purchase_State.values();
		if (index < 0 || index >= values.length)
		{
			return CANCELED;
		}
		return values[index];
	}
}
