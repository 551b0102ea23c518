package com.quatara.android.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/// Hands the market's broadcasts on to Billing_Service.
public class Billing_Receiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		Intent service = new Intent(context, Billing_Service.class);
		service.putExtras(intent);
		if (Billing_Service.ACTION_NOTIFY.equals(action))
		{
			// A notification only names a purchase: its information has to be asked for.
			service.setAction(Billing_Service.ACTION_GET_PURCHASE_INFORMATION);
		}
		else if (Billing_Service.ACTION_PURCHASE_STATE_CHANGED.equals(action)
				|| Billing_Service.ACTION_RESPONSE_CODE.equals(action))
		{
			service.setAction(action);
		}
		else
		{
			return;
		}
		context.startService(service);
	}
}
