/*
 * Holds one asset's loan details as read from the login answer. fromJson and toJson use the same
 * keys, so an object written by toJson reads back through fromJson with the same values.
 */
package com.bratemex.app.objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One financed asset of the user, with its loan. Built from, and kept as, JSON with the same field
 * names as the backend's login answer.
 */
public class AssetObject {

	private String loanNumber;
	private String currencyCode;
	private String assetTypeName;
	/**
	 * Read with optInt, so a missing or non-numeric id becomes 0.
	 */
	private int assetTypeId;
	/**
	 * The payment amounts are kept as text; optString turns a JSON number into its string form, so
	 * 150 becomes "150".
	 */
	private String dailyPayment;
	private String weeklyPayment;
	private String monthlyPayment;
	private String loanStatus;
	private String vehicleMakeName;
	private String vehicleModelName;

	public static AssetObject fromJson(JSONObject json) {
		AssetObject o = new AssetObject();
		// The null fallback makes an absent key give null instead of the empty string that
		// optString gives by default.
		o.loanNumber = json.optString("loanNumber", null);
		o.currencyCode = json.optString("currencyCode", null);
		o.assetTypeName = json.optString("assetTypeName", null);
		o.assetTypeId = json.optInt("assetTypeId");
		o.dailyPayment = json.optString("dailyPayment", null);
		o.weeklyPayment = json.optString("weeklyPayment", null);
		o.monthlyPayment = json.optString("monthlyPayment", null);
		o.loanStatus = json.optString("loanStatus", null);
		o.vehicleMakeName = json.optString("vehicleMakeName", null);
		o.vehicleModelName = json.optString("vehicleModelName", null);
		return o;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			// In org.json, put with a null value removes the key. Null fields are therefore left
			// out of the JSON, and fromJson reads them back as null again.
			json.put("loanNumber", loanNumber)
					.put("currencyCode", currencyCode)
					.put("assetTypeName", assetTypeName)
					.put("assetTypeId", assetTypeId)
					.put("dailyPayment", dailyPayment)
					.put("weeklyPayment", weeklyPayment)
					.put("monthlyPayment", monthlyPayment)
					.put("loanStatus", loanStatus)
					.put("vehicleMakeName", vehicleMakeName)
					.put("vehicleModelName", vehicleModelName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getLoanNumber() {
		return loanNumber;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getAssetTypeName() {
		return assetTypeName;
	}

	public int getAssetTypeId() {
		return assetTypeId;
	}

	public String getDailyPayment() {
		return dailyPayment;
	}

	public String getWeeklyPayment() {
		return weeklyPayment;
	}

	public String getMonthlyPayment() {
		return monthlyPayment;
	}

	public String getLoanStatus() {
		return loanStatus;
	}

	public String getVehicleMakeName() {
		return vehicleMakeName;
	}

	public String getVehicleModelName() {
		return vehicleModelName;
	}
}
