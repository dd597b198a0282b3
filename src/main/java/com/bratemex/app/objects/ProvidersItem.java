/*
 * Pairs a provider's id with its display name. fromJson and toJson use the same keys, so the two
 * methods round-trip.
 */
package com.bratemex.app.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A mobile-money provider that push payments can go through.
 */
public class ProvidersItem {

	private String providerId;
	private String providerName;

	public static ProvidersItem fromJson(JSONObject json) {
		ProvidersItem o = new ProvidersItem();
		// An absent key gives null here, and toJson then leaves that key out again.
		o.providerId = json.optString("providerId", null);
		o.providerName = json.optString("providerName", null);
		return o;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("providerId", providerId).put("providerName", providerName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getProviderId() {
		return providerId;
	}

	public String getProviderName() {
		return providerName;
	}
}
