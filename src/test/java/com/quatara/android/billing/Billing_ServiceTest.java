/*
 * Tests Billing_Service under Robolectric, with the market's bind intent answered by a
 * Market_Billing_Service whose requests list keeps each request Bundle. It covers a restore with a
 * nonce on connecting while lite, no restore after the upgrade, an all_levels purchase request,
 * intents that wait for the connection, purchase information and confirmations, and an unverified
 * purchase leaving the edition lite. It also checks Billing_Receiver's forwarding and the enum
 * fallbacks.
 */
package com.quatara.android.billing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.Market_Billing_Service;
import com.quatara.QuataraGame;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Billing_ServiceTest
{
	private final Market_Billing_Service market = new Market_Billing_Service();
	private Application app;

	@Before
	public void bindMarket()
	{
		app = RuntimeEnvironment.getApplication();
		// Action and package must both match the bind intent of Billing_Service for this market to
		// be connected.
		Intent bind = new Intent("com.android.vending.billing.MarketBillingService.BIND");
		bind.setPackage("com.android.vending");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", "MarketBillingService"), market);
	}

	@After
	public void stayLite()
	{
		// IS_LITE is static and upgrade_To_Full clears it, so it is reset for the next test.
		QuataraGame.IS_LITE = true;
	}

	private ServiceController<Billing_Service> start(Intent intent)
	{
		// A null intent only creates the service, which connects to the market; any other intent
		// is also delivered with start id 1. Idling the main looper then runs the connection and
		// the requests it leads to before the test checks them.
		ServiceController<Billing_Service> service = Robolectric.buildService(Billing_Service.class, intent).create();
		if (intent != null)
			service.startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	private List<String> methods()
	{
		List<String> methods = new ArrayList<String>();
		for (Bundle request : market.requests)
			methods.add(request.getString("BILLING_REQUEST"));
		return methods;
	}

	private boolean stored_Lite()
	{
		// An unwritten flag reads as true, so a fresh install counts as lite.
		return app.getSharedPreferences("com.quatara", Context.MODE_PRIVATE).getBoolean("is_lite", true);
	}

	@Test
	public void connectingWhileLiteRestoresTransactionsWithANonce()
	{
		start(null);
		assertEquals(List.of("RESTORE_TRANSACTIONS"), methods());
		assertTrue(market.requests.get(0).containsKey("NONCE"));
	}

	@Test
	public void connectingAfterTheUpgradeRestoresNothing()
	{
		// With is_lite already false, connecting sends no restore.
		Billing_Service.upgrade_To_Full(app);
		start(null);
		assertTrue(market.requests.isEmpty());
	}

	@Test
	public void aPurchaseRequestAsksForAllLevelsAndStaysLiteWhenUnpaid()
	{
		start(new Intent(Billing_Service.ACTION_REQUEST_PURCHASE));
		// The restore from connecting comes first, then the purchase that the intent asked for.
		assertEquals(List.of("RESTORE_TRANSACTIONS", "REQUEST_PURCHASE"), methods());
		assertEquals(Billing_Service.ALL_LEVELS, market.requests.get(1).getString("ITEM_ID"));
		assertTrue(QuataraGame.IS_LITE);
		assertTrue(stored_Lite());
	}

	@Test
	public void anIntentBeforeTheConnectionWaitsForIt()
	{
		ServiceController<Billing_Service> service = Robolectric.buildService(Billing_Service.class);
		// Both intents arrive before create(), while there is no connection. Once the connection
		// is made only the purchase goes out, so the null intent queues nothing.
		service.get().onStartCommand(new Intent(Billing_Service.ACTION_REQUEST_PURCHASE), 0, 1);
		service.get().onStartCommand(null, 0, 2);
		assertTrue(market.requests.isEmpty());
		service.create();
		shadowOf(Looper.getMainLooper()).idle();
		// The waiting intent runs in place of the restore.
		assertEquals(List.of("REQUEST_PURCHASE"), methods());
	}

	@Test
	public void theReceiverHandsTheMarketsBroadcastsOn()
	{
		Billing_Receiver receiver = new Billing_Receiver();
		// A notify broadcast is restarted on Billing_Service as a purchase information request,
		// with its extras kept.
		receiver.onReceive(app, new Intent(Billing_Service.ACTION_NOTIFY).putExtra(Billing_Service.NOTIFICATION_ID, "n1"));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(Billing_Service.ACTION_GET_PURCHASE_INFORMATION, started.getAction());
		assertEquals("n1", started.getStringExtra(Billing_Service.NOTIFICATION_ID));
		assertEquals(Billing_Service.class.getName(), started.getComponent().getClassName());

		receiver.onReceive(app, new Intent(Billing_Service.ACTION_RESPONSE_CODE).putExtra(Billing_Service.INAPP_REQUEST_ID, 7L));
		started = shadowOf(app).getNextStartedService();
		assertEquals(Billing_Service.ACTION_RESPONSE_CODE, started.getAction());
		assertEquals(7L, started.getLongExtra(Billing_Service.INAPP_REQUEST_ID, -1));

		receiver.onReceive(app, new Intent("some.other.ACTION"));
		assertEquals(null, shadowOf(app).getNextStartedService());
	}

	@Test
	public void purchaseInformationAndConfirmationReachTheMarket()
	{
		ServiceController<Billing_Service> service = start(new Intent(Billing_Service.ACTION_GET_PURCHASE_INFORMATION)
				.putExtra(Billing_Service.NOTIFICATION_ID, "n1"));
		// Drops the restore sent on connecting, leaving only the two requests under test.
		market.requests.remove(0);
		service.withIntent(new Intent(Billing_Service.ACTION_CONFIRM_NOTIFICATION)
				.putExtra(Billing_Service.NOTIFICATION_ID, new String[] { "n1", "n2" })).startCommand(0, 2);
		assertEquals(List.of("GET_PURCHASE_INFORMATION", "CONFIRM_NOTIFICATIONS"), methods());
		// One notification id sent as a string becomes a one-element NOTIFY_IDS array with a
		// nonce, while the confirmation passes its array on as given.
		assertArrayEquals(new String[] { "n1" }, market.requests.get(0).getStringArray("NOTIFY_IDS"));
		assertTrue(market.requests.get(0).containsKey("NONCE"));
		assertArrayEquals(new String[] { "n1", "n2" }, market.requests.get(1).getStringArray("NOTIFY_IDS"));
	}

	@Test
	public void aPurchaseThatDoesNotVerifyChangesNothing() throws Exception
	{
		ServiceController<Billing_Service> service = start(null);
		// Clears the restore, so any request seen later would come from the purchase intent.
		market.requests.clear();
		// Signed with a key of the test's own: the app's key is not that one.
		String data = "{\"nonce\":" + Security.generateNonce() + ",\"orders\":[{\"notificationId\":\"n1\","
				+ "\"productId\":\"all_levels\",\"purchaseState\":0}]}";
		// The nonce comes from generateNonce and so is known, leaving the signature as the only
		// thing that can fail.
		KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
		Signature signer = Signature.getInstance("SHA1withRSA");
		signer.initSign(keys.getPrivate());
		signer.update(data.getBytes("UTF-8"));
		String signature = Base64.encodeToString(signer.sign(), Base64.DEFAULT);

		service.withIntent(new Intent(Billing_Service.ACTION_PURCHASE_STATE_CHANGED)
				.putExtra(Billing_Service.INAPP_SIGNED_DATA, data)
				.putExtra(Billing_Service.INAPP_SIGNATURE, signature)).startCommand(0, 2);
		// Nothing is confirmed, and the lite flag stays true both in memory and in the
		// preferences.
		assertTrue(market.requests.isEmpty());
		assertTrue(QuataraGame.IS_LITE);
		assertTrue(stored_Lite());
		// A null signature gives null before any key is used.
		assertEquals(null, Security.verifyPurchase(data, null));
	}

	@Test
	public void upgradeToFullWritesTheLiteFlag()
	{
		Billing_Service.upgrade_To_Full(app);
		assertFalse(stored_Lite());
		assertFalse(QuataraGame.IS_LITE);
	}

	@Test
	public void codesOutOfRangeFallBack()
	{
		// The seven codes take indexes 0 to 6, so 7 and -1 fall back to RESULT_ERROR; purchase
		// states out of range fall back to CANCELED.
		assertEquals(ResponseCode.RESULT_ERROR, ResponseCode.valueOf(7));
		assertEquals(ResponseCode.RESULT_ERROR, ResponseCode.valueOf(-1));
		assertEquals(ResponseCode.RESULT_USER_CANCELED, ResponseCode.valueOf(1));
		assertEquals(Purchase_State.CANCELED, Purchase_State.valueOf(3));
		assertEquals(Purchase_State.CANCELED, Purchase_State.valueOf(-1));
		assertEquals(Purchase_State.REFUNDED, Purchase_State.valueOf(2));
	}
}
