/*
 * Persists the user's profile strings, the app flags, the payment counters and JSON-encoded
 * objects in one private SharedPreferences file named by PREFS_NAME. Every setter opens its own
 * editor and calls apply(). Writes therefore reach disk asynchronously, while reads in the same
 * process see the new value at once. Lists are stored as a JSON array of each item's toJson() and
 * rebuilt with fromJson in the same order. Single objects go through saveObject and readObject,
 * where null removes the key. Stored text that fails to parse never throws on read: readObject
 * yields null and readArray an empty array.
 */
package com.bratemex.app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bratemex.app.objects.AssetObject;
import com.bratemex.app.objects.LoanCompleteIconObject;
import com.bratemex.app.objects.ProvidersItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's data and the app's flags, kept in SharedPreferences. Objects are kept as JSON.
 */
public class StoreAndGetFromPrefs {

	/**
	 * OnboardingTest opens the file directly by this name, so changing it leaves any values saved
	 * under the old name unread.
	 */
	public static final String PREFS_NAME = "bratemex_prefs";

	/**
	 * These strings are the stored key names. OnboardingTest reads user_country,
	 * user_country_code, user_phone_number and user_id_number by these literal names, so a rename
	 * must be mirrored there.
	 */
	private static final String USER_PHONE_NUMBER = "user_phone_number";
	private static final String USER_ID_NUMBER = "user_id_number";
	private static final String USER_COUNTRY = "user_country";
	private static final String USER_COUNTRY_CODE = "user_country_code";
	private static final String USER_NAME = "user_name";
	private static final String USER_PAGA_NUMBER = "user_paga_number";
	private static final String USER_PASSWORD = "user_password";
	private static final String LANGUAGE = "language";
	private static final String FINGERPRINT_ENABLED = "fingerprint_enabled";
	private static final String PERMISSIONS_WIZARD_COMPLETE = "permissions_wizard_complete";
	private static final String PAY_TOOLTIP = "pay_tooltip";
	private static final String TEMPORARY_UNLOCK_TOOLTIP = "temporary_unlock_tooltip";
	private static final String ASSETS = "assets";
	private static final String CURRENT_ASSET = "current_asset";
	private static final String PROVIDERS = "providers";
	private static final String LOAN_COMPLETE_ICON = "loan_complete_icon";
	private static final String PAY_OTHER_LIMIT = "pay_other_limit";
	private static final String OTHER_NUMBER_COUNT = "other_number_count";
	private static final String PAYMENT_TIMESTAMP = "payment_timestamp";
	private static final String SUPPORT_PAGE_CONFIG = "support_page_config";

	private final SharedPreferences prefs;

	public StoreAndGetFromPrefs(Context context) {
		// MODE_PRIVATE keeps the file readable only by this app. Instances built from any Context
		// of the app share the same in-memory store for this name.
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	// USER

	public void saveUserPhoneNumberToPrefs(String phoneNumber) {
		prefs.edit().putString(USER_PHONE_NUMBER, phoneNumber).apply();
	}

	/** The number without "+", e.g. "250788123456"; "" when none. */
	public String retrieveUserPhoneNumberFromPrefs() {
		return prefs.getString(USER_PHONE_NUMBER, "");
	}

	public void saveUserIDNumberToPrefs(String idNumber) {
		prefs.edit().putString(USER_ID_NUMBER, idNumber).apply();
	}

	public void saveUserCountryToPrefs(String country) {
		prefs.edit().putString(USER_COUNTRY, country).apply();
	}

	public void saveUserCountryCodeToPrefs(String countryCode) {
		prefs.edit().putString(USER_COUNTRY_CODE, countryCode).apply();
	}

	public void saveUserNameToPrefs(String name) {
		prefs.edit().putString(USER_NAME, name).apply();
	}

	public String retrieveUserNameFromPrefs() {
		return prefs.getString(USER_NAME, "");
	}

	public void saveUserPagaNumberToPrefs(String pagaNumber) {
		prefs.edit().putString(USER_PAGA_NUMBER, pagaNumber).apply();
	}

	public String retrieveUserPagaNumberFromPrefs() {
		return prefs.getString(USER_PAGA_NUMBER, "");
	}

	public void saveUserPasswordToPrefs(String password) {
		prefs.edit().putString(USER_PASSWORD, password).apply();
	}

	public String retrieveUserPasswordFromPrefs() {
		return prefs.getString(USER_PASSWORD, "");
	}

	/** The app's language code; "en" until another is saved. */
	public String retrieveLanguageFromPrefs() {
		return prefs.getString(LANGUAGE, "en");
	}

	// FLAGS

	public void saveUSerFingeprintEnabled(boolean enabled) {
		prefs.edit().putBoolean(FINGERPRINT_ENABLED, enabled).apply();
	}

	public boolean isUserFingerprintEnabled() {
		// Defaults to false, so fingerprint stays off until saveUSerFingeprintEnabled(true) is
		// called.
		return prefs.getBoolean(FINGERPRINT_ENABLED, false);
	}

	public void setPermissionsWizardComplete(boolean complete) {
		prefs.edit().putBoolean(PERMISSIONS_WIZARD_COMPLETE, complete).apply();
	}

	public void setPayTooltip(boolean show) {
		prefs.edit().putBoolean(PAY_TOOLTIP, show).apply();
	}

	public void setTemporaryUnlockTooltip(boolean show) {
		prefs.edit().putBoolean(TEMPORARY_UNLOCK_TOOLTIP, show).apply();
	}

	// ASSETS, PROVIDERS AND CONFIG

	public void saveAssetObjectObjectsToPrefs(List<AssetObject> assets) {
		// Each asset's toJson() becomes one array element. An empty list stores "[]", and a null
		// list throws before anything is written.
		JSONArray array = new JSONArray();
		for (AssetObject asset : assets) {
			array.put(asset.toJson());
		}
		// The whole array replaces the previous value under ASSETS, with no merge with earlier
		// saves.
		prefs.edit().putString(ASSETS, array.toString()).apply();
	}

	/** The saved assets in their saved order; empty, never null, when none. */
	public ArrayList<AssetObject> retrieveAssetObjectObjectsFromPrefs() {
		ArrayList<AssetObject> assets = new ArrayList<>();
		// readArray falls back to an empty array when nothing is saved or the text is not a JSON
		// array, and the loop then adds nothing.
		JSONArray array = readArray(ASSETS);
		for (int i = 0; i < array.length(); i++) {
			// optJSONObject gives null for an element that is not an object, and that null is
			// passed straight to AssetObject.fromJson.
			assets.add(AssetObject.fromJson(array.optJSONObject(i)));
		}
		return assets;
	}

	/** Saves the asset the payment page works on; null clears it. */
	public void saveCurrentAssetObjectToPrefs(AssetObject asset) {
		// The null check sits here because toJson cannot be called on null; saveObject then
		// removes the key.
		saveObject(CURRENT_ASSET, asset == null ? null : asset.toJson());
	}

	/** The current asset, or null when none is saved. */
	public AssetObject retrieveCurrentAssetObjectFromPrefs() {
		JSONObject json = readObject(CURRENT_ASSET);
		// A missing key and text that fails to parse both arrive here as null from readObject.
		return json == null ? null : AssetObject.fromJson(json);
	}

	public void saveProvidersToPrefs(List<ProvidersItem> providers) {
		JSONArray array = new JSONArray();
		for (ProvidersItem provider : providers) {
			array.put(provider.toJson());
		}
		// Replaces the whole stored provider list in one write.
		prefs.edit().putString(PROVIDERS, array.toString()).apply();
	}

	/** The saved providers; empty, never null, when none. */
	public List<ProvidersItem> retrieveProvidersFromPrefs() {
		List<ProvidersItem> providers = new ArrayList<>();
		JSONArray array = readArray(PROVIDERS);
		for (int i = 0; i < array.length(); i++) {
			// Elements keep their saved index order, so get(0) is the first provider that was
			// saved.
			providers.add(ProvidersItem.fromJson(array.optJSONObject(i)));
		}
		return providers;
	}

	/** Saves the loan-complete picture; null clears it. */
	public void saveCurrentLoanCompleteIconObjectToPrefs(LoanCompleteIconObject icon) {
		saveObject(LOAN_COMPLETE_ICON, icon == null ? null : icon.toJson());
	}

	/** The loan-complete picture, or null when none is saved. */
	public LoanCompleteIconObject retrieveCurrentLoanCompleteIconObjectFromPrefs() {
		JSONObject json = readObject(LOAN_COMPLETE_ICON);
		// Returns null both when the key is missing and when its text fails to parse.
		return json == null ? null : LoanCompleteIconObject.fromJson(json);
	}

	/** Saves which support page entries are shown; null clears it. */
	public void saveSupportPageConfigToPrefs(JSONObject config) {
		saveObject(SUPPORT_PAGE_CONFIG, config);
	}

	/** The support page config, or null when none is saved. */
	public JSONObject retrieveSupportPageConfigFromPrefs() {
		return readObject(SUPPORT_PAGE_CONFIG);
	}

	// PAYING FOR ANOTHER NUMBER

	/** How many payments from another number are allowed in 24 hours. */
	public void savePayOtherConfigToPrefs(int limit) {
		prefs.edit().putInt(PAY_OTHER_LIMIT, limit).apply();
	}

	public int retrievePayOtherConfigFromPrefs() {
		// Returns 0 when the limit was never saved.
		return prefs.getInt(PAY_OTHER_LIMIT, 0);
	}

	public int retrieveOtherNumberCountFromPrefs() {
		return prefs.getInt(OTHER_NUMBER_COUNT, 0);
	}

	public void saveOtherNumberCountToPrefs(int count) {
		prefs.edit().putInt(OTHER_NUMBER_COUNT, count).apply();
	}

	public void increaseOtherNumberCountToPrefs() {
		// A read followed by a write, so the stored value goes up by one, e.g. 2 becomes 3. There
		// is no upper bound here; saveOtherNumberCountToPrefs sets the count back.
		saveOtherNumberCountToPrefs(retrieveOtherNumberCountFromPrefs() + 1);
	}

	public void savePaymentTimestampToPrefsToPrefs(long timestampMillis) {
		// Stored exactly as given; retrievePaymentTimeStampFromPrefs returns the same long.
		prefs.edit().putLong(PAYMENT_TIMESTAMP, timestampMillis).apply();
	}

	/** The time of the latest counted payment from another number; 0 when none. */
	public long retrievePaymentTimeStampFromPrefs() {
		return prefs.getLong(PAYMENT_TIMESTAMP, 0);
	}

	// JSON

	private void saveObject(String key, JSONObject json) {
		// Removing the key, rather than storing text, lets readObject see a missing key and return
		// null.
		if (json == null) {
			prefs.edit().remove(key).apply();
		} else {
			prefs.edit().putString(key, json.toString()).apply();
		}
	}

	private JSONObject readObject(String key) {
		// A default of null tells a missing key apart from any stored string.
		String text = prefs.getString(key, null);
		try {
			return text == null ? null : new JSONObject(text);
		} catch (JSONException e) {
			// Text that is not a JSON object, e.g. a stored array, is treated the same as no
			// value.
			return null;
		}
	}

	private JSONArray readArray(String key) {
		try {
			// The "[]" default makes a missing key parse to an empty array without a separate null
			// check.
			return new JSONArray(prefs.getString(key, "[]"));
		} catch (JSONException e) {
			// Text that fails to parse yields an empty array, so the list readers return an empty
			// list instead of throwing.
			return new JSONArray();
		}
	}
}
