package com.quatara.android.billing;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Checks the market's signed purchase data and keeps the nonces that requests carry.
 */
public class Security
{
	/**
	 * The market's Base64 public key for this app. The project has none, so no purchase verifies
	 * and the edition stays lite.
	 */
	private static final String BASE64_PUBLIC_KEY = "";

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final HashSet<Long> known_Nonces = new HashSet<Long>();

	public static class VerifiedPurchase
	{
		public final Purchase_State purchaseState;
		public final String notificationId;
		public final String productId;

		public VerifiedPurchase(Purchase_State purchaseState, String notificationId, String productId)
		{
			this.purchaseState = purchaseState;
			this.notificationId = notificationId;
			this.productId = productId;
		}
	}

	public static synchronized long generateNonce()
	{
		long nonce = RANDOM.nextLong();
		known_Nonces.add(nonce);
		return nonce;
	}

	/**
	 * Gives the purchased all_levels orders of signedData, or null when its signature does not
	 * verify, it does not parse or its nonce is unknown. Each nonce is taken once.
	 */
	public static synchronized ArrayList<VerifiedPurchase> verifyPurchase(String signedData, String signature)
	{
		if (signedData == null || signature == null || !verify(signedData, signature))
			return null;
		try
		{
			JSONObject json = new JSONObject(signedData);
			if (!known_Nonces.remove(json.getLong("nonce")))
				return null;
			ArrayList<VerifiedPurchase> purchases = new ArrayList<VerifiedPurchase>();
			JSONArray orders = json.optJSONArray("orders");
			for (int i = 0; orders != null && i < orders.length(); i++)
			{
				JSONObject order = orders.getJSONObject(i);
				Purchase_State state = Purchase_State.valueOf(order.getInt("purchaseState"));
				String productId = order.getString("productId");
				if (state == Purchase_State.PURCHASED && Billing_Service.ALL_LEVELS.equals(productId))
					purchases.add(new VerifiedPurchase(state, order.optString("notificationId", null), productId));
			}
			return purchases;
		}
		catch (JSONException e)
		{
			return null;
		}
	}

	private static boolean verify(String signedData, String signature)
	{
		try
		{
			byte[] key = Base64.decode(BASE64_PUBLIC_KEY, Base64.DEFAULT);
			PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key));
			Signature verifier = Signature.getInstance("SHA1withRSA");
			verifier.initVerify(publicKey);
			verifier.update(signedData.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
		}
		catch (Exception e)
		{
			// An empty or bad key, or a signature that is not Base64, verifies nothing.
			return false;
		}
	}
}
