/*
 * Runs as a started Android service that binds to the market billing service and forwards billing
 * commands to it. Commands arrive as intents through onStartCommand; until the binding completes
 * they wait in pending_Intents. onServiceConnected then drains that queue through handle_Command,
 * or, when nothing is queued and the stored is_lite flag is still true, asks the market to restore
 * transactions. Each request helper builds its bundle with makeRequestBundle and sends it over
 * mService. A purchase-state change verifies the signed data, clears the lite flag through
 * upgrade_To_Full and confirms the delivered notification IDs.
 */
package com.quatara.android.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;
import com.quatara.QuataraGame;

import java.util.ArrayList;
import java.util.LinkedList;

/// This class binds with the Android billing service.
public class Billing_Service extends Service implements ServiceConnection
{
	public final static boolean DEBUG = false;
	private final static String TAG = "%%% Billing_Service %%%";
	
   /**
    * ALL_LEVELS is the ITEM_ID sent by request_Purchase; the INAPP_ keys name the intent extras
    * that handle_Command reads.
    */
   public static final String ALL_LEVELS = "all_levels";
   public static final String INAPP_SIGNED_DATA = "inapp_signed_data";
   public static final String INAPP_SIGNATURE = "inapp_signature";
   public static final String INAPP_REQUEST_ID = "request_id";
   public static final String INAPP_RESPONSE_CODE = "response_code";
	
	/**
	 * handle_Command chooses its branch by comparing the incoming intent action with these
	 * strings.
	 */
	public final static String ACTION_NOTIFY = "com.android.vending.billing.IN_APP_NOTIFY";
	public final static String ACTION_RESPONSE_CODE = "com.android.vending.billing.RESPONSE_CODE";
	public final static String ACTION_PURCHASE_STATE_CHANGED = "com.android.vending.billing.PURCHASE_STATE_CHANGED";
	public final static String ACTION_CONFIRM_NOTIFICATION = "com.quatara.CONFIRM_NOTIFICATION";
	public final static String ACTION_GET_PURCHASE_INFORMATION = "com.quatara.GET_PURCHASE_INFORMATION";
	public final static String ACTION_RESTORE_TRANSACTIONS = "com.quatara.RESTORE_TRANSACTIONS";
	public final static String ACTION_REQUEST_PURCHASE = "com.quatara.ACTION_REQUEST_PURCHASE";
	public static final String NOTIFICATION_ID = "notification_id";
	
	/**
	 * Holds intents that arrive before mService is bound; add appends at the tail and poll takes
	 * from the head, so they are handled in arrival order.
	 */
	private LinkedList<Intent> pending_Intents = new LinkedList<Intent>();
	
   /**
    * Null until onServiceConnected runs; onStartCommand uses it to choose between dispatching at
    * once and queueing, and each request helper checks it before sending.
    */
   private IMarketBillingService mService;
   
	/**
	 * Writes is_lite=false with commit, which saves before returning, and sets the static
	 * QuataraGame.IS_LITE so running code sees the change without rereading preferences. Since
	 * onServiceConnected reads the same key, no restore is requested on later connections.
	 */
	public static void upgrade_To_Full(Context context)
	{
		SharedPreferences pref = context.getSharedPreferences("com.quatara", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("is_lite", false);
		editor.commit();
		QuataraGame.IS_LITE = false;
	}
	
	/**
	 * Returning null means clients cannot bind to this service; it is driven only through
	 * startService intents.
	 */
	@Override
   public IBinder onBind(Intent intent) 
	{
		return null;
	}
   
  	/**
  	 * The bind intent is pinned to the market package; if binding throws SecurityException,
  	 * mService stays null and started intents keep queueing.
  	 */
  	@Override
  	public void onCreate()
	{
		try
		{
			Intent intent = new Intent("com.android.vending.billing.MarketBillingService.BIND");
			intent.setPackage("com.android.vending");
			bindService(intent, this, Context.BIND_AUTO_CREATE);
		}
		catch(SecurityException e)
		{
			
		}
    }

   @Override
    public void onServiceConnected(ComponentName name, IBinder service) 
   {
       // From here on onStartCommand dispatches intents directly instead of adding them to
       // pending_Intents.
       mService = IMarketBillingService.Stub.asInterface(service);
       System.out.println("%%% Pending intents:"+pending_Intents.size());
       // The restore is considered only when no commands were queued while binding.
       if (!pending_Intents.isEmpty())
       {
	       while (!pending_Intents.isEmpty())
	       {
	      	 Intent intent = pending_Intents.poll();
	      	 handle_Command(intent);
	       }
       }
       else
       {
       	SharedPreferences pref = getApplicationContext().getSharedPreferences("com.quatara", MODE_PRIVATE);
       	// A missing key reads as true, so a device with no saved flag asks for a restore on
       	// connection.
       	boolean is_lite = pref.getBoolean("is_lite", true);
       	System.out.println("%%% Is lite:"+is_lite);
	       if (is_lite)
	      	 restoreTransactionInformation();
       }
   }
   
   @Override
   public void onServiceDisconnected(ComponentName name) 
   {
      
   }
   
	/**
	 * Unknown actions fall through every branch and are ignored.
	 */
	private void handle_Command(Intent intent)
	{
		String action = intent.getAction();
		
		if(ACTION_CONFIRM_NOTIFICATION.equals(action))
		{
			final String[] notifyIds = intent.getStringArrayExtra(NOTIFICATION_ID);
			send_Confirm_Notifications(notifyIds);
		}
		else if(ACTION_GET_PURCHASE_INFORMATION.equals(action))
		{
			final String notifyId = intent.getStringExtra(NOTIFICATION_ID);
			// The purchase-information request takes an array of IDs, so the single ID is wrapped
			// in a one-element array.
			getPurchaseInformation(new String[] { notifyId });
		}
		else if(ACTION_PURCHASE_STATE_CHANGED.equals(action))
		{
			final String signedData = intent.getStringExtra(INAPP_SIGNED_DATA);
			final String signature = intent.getStringExtra(INAPP_SIGNATURE);
			purchaseStateChanged(signedData, signature);
		}
		else if(ACTION_RESPONSE_CODE.equals(action))
		{
			final long requestId = intent.getLongExtra(INAPP_REQUEST_ID, -1);
			// A missing response code defaults to RESULT_ERROR's ordinal, and a missing request ID
			// to -1.
			int responseCodeIndex = intent.getIntExtra(INAPP_RESPONSE_CODE, ResponseCode.RESULT_ERROR.ordinal());
			ResponseCode responseCode = ResponseCode.valueOf(responseCodeIndex);
			checkResponseCode(requestId, responseCode);
		}
		else if (ACTION_REQUEST_PURCHASE.equals(action))
		{
			request_Purchase();
		}
	}
   
   @Override
   public int onStartCommand(Intent intent, int flags, int start_ID)
   {
   	// A sticky restart delivers a null intent
   	if (intent == null)
   		return START_STICKY;
   	// While unbound, intents with a null action are dropped instead of queued, since
   	// handle_Command would ignore them.
   	if (mService!=null)
   		handle_Command(intent);
   	else if (intent.getAction()!=null)
   	   this.pending_Intents.add(intent);
		return START_STICKY;
   }

	/**
	 * Fills the keys common to every request: BILLING_REQUEST (the method name), API_VERSION 1 and
	 * PACKAGE_NAME. Callers then add method-specific keys such as NONCE, NOTIFY_IDS or ITEM_ID.
	 */
	private static Bundle makeRequestBundle(String method)
	{
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		request.putInt("API_VERSION", 1);
		request.putString("PACKAGE_NAME", "com.dalmevia.avoiderlite");
		return request;
	}
	
	private void checkResponseCode(long requestId, ResponseCode responseCode)
	{
	}
	
	/**
	 * Does nothing while mService is null; a RemoteException from the call is logged.
	 */
	private void restoreTransactionInformation()
	{
		if (mService != null)
		{
			Bundle request = makeRequestBundle("RESTORE_TRANSACTIONS");
			request.putLong("NONCE", Security.generateNonce());
			try
			{
				Bundle response = mService.sendBillingRequest(request);
				final Long requestId = (Long) response.get("REQUEST_ID");
				final Integer responseCodeIndex = (Integer) response.get("RESPONSE_CODE");
				ResponseCode.valueOf(responseCodeIndex);
			}
			catch (RemoteException e)
			{
				Log.e(TAG, "Failed, internet error maybe", e);
			}
		}
	}
	
	private void getPurchaseInformation(String[] notifyIds)
	{
		if (mService==null)
			Log.e(TAG, "mSerice is null");
		else
		{
			Bundle request = makeRequestBundle("GET_PURCHASE_INFORMATION");
			// This request carries a fresh nonce from Security.generateNonce; the confirmation
			// request does not.
			request.putLong("NONCE", Security.generateNonce());
			request.putStringArray("NOTIFY_IDS", notifyIds);
			try
			{
				Bundle response = mService.sendBillingRequest(request);
				final Long requestId = (Long) response.get("REQUEST_ID");
				final Integer responseCodeIndex = (Integer) response.get("RESPONSE_CODE");
				ResponseCode.valueOf(responseCodeIndex);
			}
			catch (RemoteException e)
			{
				Log.e(TAG, "Failed, internet error maybe", e);
			}
		}
	}
	
	/**
	 * Acknowledges notification IDs to the market. A RemoteException here is dropped without
	 * logging.
	 */
	private void send_Confirm_Notifications(String[] notifyIds)
	{
		if (mService==null)
			Log.e(TAG, "mSerice is null");
		else
		{
			Bundle request = makeRequestBundle("CONFIRM_NOTIFICATIONS");
			request.putStringArray("NOTIFY_IDS", notifyIds);
			try
			{
				Bundle response = mService.sendBillingRequest(request);
				final Long requestId = (Long) response.get("REQUEST_ID");
				final Integer responseCodeIndex = (Integer) response.get("RESPONSE_CODE");
				ResponseCode.valueOf(responseCodeIndex);
			}
			catch (RemoteException e)
			{
			}
		}
	}
	
	/**
	 * Asks to buy the ALL_LEVELS item. If the response holds a PURCHASE_INTENT it is fired; a null
	 * one is skipped and a cancelled one is logged.
	 */
	private void request_Purchase()
	{
		if (mService==null)
			Log.e(TAG, "mSerice is null");
		else
		{
			Bundle request = makeRequestBundle("REQUEST_PURCHASE");
			request.putString("ITEM_ID", ALL_LEVELS);
			try
			{
				Bundle response = mService.sendBillingRequest(request);
		       final Integer resultCode = (Integer) response.get("RESPONSE_CODE");
				final PendingIntent pending_Intent = (PendingIntent) response.get("PURCHASE_INTENT");
				final Long requestId = (Long) response.get("REQUEST_ID");
				ResponseCode.valueOf(resultCode);
				if (pending_Intent!=null)
					pending_Intent.send();
			}
			catch (RemoteException e)
			{
				Log.e(TAG, "Failed, internet error maybe", e);
			}
			catch (PendingIntent.CanceledException e)
			{
				Log.e(TAG, "PendingIntent CanceledException", e);
			}
		}
	}
	
	/**
	 * If Security.verifyPurchase returns null, nothing is upgraded or confirmed. For example, two
	 * verified purchases, one with notification ID "a" and one without, call upgrade_To_Full twice
	 * and confirm only ["a"]. An empty ID list sends no confirmation.
	 */
	private void purchaseStateChanged(String signedData, String signature)
	{
		ArrayList<Security.VerifiedPurchase> purchases;
		purchases = Security.verifyPurchase(signedData, signature);
		if (purchases == null)
		{
			return;
		}
		ArrayList<String> notifyList = new ArrayList<String>();
		for (Security.VerifiedPurchase vp : purchases)
		{
			if (vp.notificationId != null)
				notifyList.add(vp.notificationId);
			Billing_Service.upgrade_To_Full(getApplicationContext());
		}
		if (!notifyList.isEmpty())
		{
			String[] notifyIds = notifyList.toArray(new String[notifyList.size()]);
			send_Confirm_Notifications(notifyIds);
		}
	}
	
}
