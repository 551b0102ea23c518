package com.quatara.android.billing;

/**
 * The codes that the market answers a billing request with.
 */
public enum ResponseCode
{
	RESULT_OK,

	RESULT_USER_CANCELED,

	RESULT_SERVICE_UNAVAILABLE,

	RESULT_BILLING_UNAVAILABLE,

	RESULT_ITEM_UNAVAILABLE,

	RESULT_DEVELOPER_ERROR,

	RESULT_ERROR;

	// Converts from an ordinal enum value to a ResponseCode; out of range gives RESULT_ERROR.
	public static ResponseCode valueOf(int index)
	{
		ResponseCode[] values = ResponseCode.values();
		if (index < 0 || index >= values.length)
		{
			return RESULT_ERROR;
		}
		return values[index];
	}
}
