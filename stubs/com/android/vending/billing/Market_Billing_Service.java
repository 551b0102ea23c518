// Stand-in: the market's billing service, which can't be had here. It answers each request from
// its Bundle and keeps the requests that it got. It never reports a purchase: a purchase request
// gets no purchase intent and is answered as canceled. It makes no key and no signature.
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Market_Billing_Service extends IMarketBillingService.Stub
{
	public static final int RESULT_OK = 0, RESULT_USER_CANCELED = 1, RESULT_DEVELOPER_ERROR = 5;

	public final List<Bundle> requests = new ArrayList<Bundle>();
	private long next_Request_Id = 1;

	@Override
	public synchronized Bundle sendBillingRequest(Bundle request)
	{
		requests.add(request);
		Bundle response = new Bundle();
		response.putLong("REQUEST_ID", next_Request_Id++);
		response.putInt("RESPONSE_CODE", response_Code(request));
		return response;
	}

	private static int response_Code(Bundle request)
	{
		String method = request.getString("BILLING_REQUEST");
		if (request.getString("PACKAGE_NAME") == null || request.getInt("API_VERSION", 0) != 1)
			return RESULT_DEVELOPER_ERROR;
		if ("REQUEST_PURCHASE".equals(method))
			return RESULT_USER_CANCELED;
		if ("RESTORE_TRANSACTIONS".equals(method) || "GET_PURCHASE_INFORMATION".equals(method)
				|| "CONFIRM_NOTIFICATIONS".equals(method))
			return RESULT_OK;
		return RESULT_DEVELOPER_ERROR;
	}
}
