/*
 * Robolectric tests that drive the payment page of MainActivity through its views and stored
 * preferences. `open` saves a user, two providers and the given assets, builds the activity and
 * moves the static view pager to page 0. It then waits until the paybill view is hidden and the
 * asset spinner has an adapter. The helpers act on `page` and drain the main looper after each
 * action, so every assertion sees the page after it has reacted. PaymentSummaryTest builds its own
 * instance of this class and reuses `open`, the helpers and `prefs`.
 */
package com.bratemex.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;


import com.bratemex.app.fragments.FragmentPayment;
import com.bratemex.app.objects.AssetObject;
import com.bratemex.app.objects.ProvidersItem;
import com.bratemex.app.prefs.StoreAndGetFromPrefs;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentPageTest {

	/**
	 * Daily 500 RWF, so `asset` stores weekly '3000' and monthly '12000'; assetPicker and
	 * PaymentSummaryTest treat it as the active loan.
	 */
	static final String PHONE = asset("L1", "RWF", "Phone", 4, 500, "Active", "Tecno", "'Spark 10 128GB'");
	/**
	 * Status "Closed" is one the page shows as a completed loan; assetPicker checks this after
	 * selecting it.
	 */
	static final String BIKE = asset("L2", "KES", "Motorbike", 2, 1500, "Closed", "Honda", "CB125");

	/**
	 * Bound to the Robolectric application, so values saved here before `open` are the ones the
	 * new activity reads.
	 */
	final StoreAndGetFromPrefs prefs = new StoreAndGetFromPrefs(RuntimeEnvironment.getApplication());
	MainActivity activity;
	View page;

	/**
	 * Builds lenient JSON text: payments go in single-quoted strings with weekly = daily × 6 and
	 * monthly = daily × 24. For example, daily 500 gives '3000' and '12000'. Null make or model
	 * become unquoted null tokens.
	 */
	static String asset(String loan, String currency, String name, int type, int daily, String status, String make, String model) {
		return "{loanNumber:" + loan + ",currencyCode:" + currency + ",assetTypeName:" + name + ",assetTypeId:" + type + ",dailyPayment:'" + daily
				+ "',weeklyPayment:'" + daily * 6 + "',monthlyPayment:'" + daily * 24 + "',loanStatus:" + status + ",vehicleMakeName:" + make + ",vehicleModelName:" + model + "}";
	}

	/**
	 * Calling it with no assets saves an empty list; checksBeforePaying relies on this.
	 */
	void open(String... assets) throws Exception {
		prefs.saveUserPhoneNumberToPrefs("250788123456");
		prefs.saveUserNameToPrefs("Jane");
		// With this value, one payment to another number is allowed before the limit dialog
		// appears, as otherNumber shows.
		prefs.savePayOtherConfigToPrefs(1);
		prefs.saveProvidersToPrefs(Arrays.asList(ProvidersItem.fromJson(new JSONObject("{providerId:p1,providerName:'MTN MoMo'}")),
				ProvidersItem.fromJson(new JSONObject("{providerId:p2,providerName:'Airtel Money'}"))));
		List<AssetObject> list = new ArrayList<>();
		for (String a : assets) list.add(AssetObject.fromJson(new JSONObject(a)));
		prefs.saveAssetObjectObjectsToPrefs(list);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Page 0 of the shared pager holds the payment fragment; SupportTest shows the activity
		// starts on page 1.
		MainActivity.viewPager.setCurrentItem(0);
		shadowOf(getMainLooper()).idle();
		page = TestUtil.fragment(activity, FragmentPayment.class).requireView();
		// Polls until the page has loaded its assets; before that the spinner has no adapter and
		// the paybill view may still be showing.
		TestUtil.idleUntil(() -> !shown(R.id.paybillView) && ((Spinner) page.findViewById(R.id.listAssets)).getAdapter() != null);
		// Lets any delayed work the page posted at start run before a test asserts.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	int progress() {
		return ((SeekBar) page.findViewById(R.id.seekBar)).getProgress();
	}

	boolean shown(int id) {
		return page.findViewById(id).getVisibility() == View.VISIBLE;
	}

	void click(int id) {
		page.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Setting the text fires the page's text reactions; the 600 ms idle also runs any reaction
	 * posted with a delay.
	 */
	void type(int id, String value) {
		((EditText) page.findViewById(id)).setText(value);
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	void select(int position) {
		((Spinner) page.findViewById(R.id.listAssets)).setSelection(position);
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Reads from the most recently created dialog, so it must be called after the action that
	 * opened that dialog.
	 */
	String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	// 1. Plans: fees with separators and currency; Daily, Weekly, Monthly and the 30-days toggle.
	@Test public void plans() throws Exception {
		open(PHONE);
		// With a single asset the picker row stays hidden.
		assertFalse(shown(R.id.assetRips));
		// Fees are shown with thousands separators. The currency text for RWF is "Rwf. ",
		// including the trailing space.
		assertEquals("500.0 3,000.0 12,000.0 Rwf. ", text(R.id.dailyAmount) + " " + text(R.id.weeklyAmount) + " " + text(R.id.monthlyAmount) + " " + text(R.id.dailyAmountCurrency));
		click(R.id.btnWeekly);
		// The slider counts days: Weekly shows 7 while the amount is 3000, which is 6 × 500.
		assertEquals("3000.0 7", text(R.id.amountEditText) + " " + progress());
		click(R.id.btnMonthly);
		assertEquals("12000.0 30", text(R.id.amountEditText) + " " + progress());
		click(R.id.btnDaily);
		assertEquals("500.0 1", text(R.id.amountEditText) + " " + progress());
		// The 30-days button fills in the monthly fee; clicking it a second time goes back to the
		// daily fee and 1 day.
		click(R.id.btnPay30Days);
		assertEquals("12000.0 30", text(R.id.amountEditText) + " " + progress());
		click(R.id.btnPay30Days);
		assertEquals("500.0 1", text(R.id.amountEditText) + " " + progress());
	}

	// 2. Amount and slider: typed amounts move the slider, the slider sets the amount.
	@Test public void amountAndSlider() throws Exception {
		open(PHONE);
		type(R.id.amountEditText, "3000");
		// Typing the weekly fee lands the slider on the weekly value of 7 days.
		assertEquals(7, progress());
		type(R.id.amountEditText, "2500");
		// 2500 / 500 = 5, so both the slider and the label show 5 days.
		assertEquals("5 5 days", progress() + " " + text(R.id.tvProgress));
		type(R.id.amountEditText, "20000");
		// 20000 / 500 = 40 days; the slider maximum is 45.
		assertEquals("40 45", progress() + " " + ((SeekBar) page.findViewById(R.id.seekBar)).getMax());
		((SeekBar) page.findViewById(R.id.seekBar)).setProgress(3);
		assertEquals("1500.0", text(R.id.amountEditText));
	}

	// 3. Asset picker: shown with several assets; a choice changes the fees; a closed loan shows completion.
	@Test public void assetPicker() throws Exception {
		// The third asset has a closed status and null make and model, which exercises the text
		// used for completed loans.
		open(PHONE, BIKE, asset("L3", "RWF", "Fridge", 1, 200, "LOAN_CLOSED", null, null));
		assertTrue(shown(R.id.assetRips));
		select(1);
		// BIKE shows its KES code as it is, unlike the "Rwf. " text shown for RWF.
		assertEquals("1,500.0 KES", text(R.id.dailyAmount) + " " + text(R.id.dailyAmountCurrency));
		assertTrue(shown(R.id.loanCompleteView) && !shown(R.id.activeLoanView));
		assertTrue(text(R.id.loanCongratsText).contains(" Honda | CB125 "));
		// Choosing an asset also stores it as the current asset in preferences.
		assertEquals("L2", prefs.retrieveCurrentAssetObjectFromPrefs().getLoanNumber());
		select(2);
		// Null make and model must not show up as the word "null" in the congratulations text.
		assertFalse(text(R.id.loanCongratsText).contains("null"));
		select(0);
		assertTrue(shown(R.id.activeLoanView) && !shown(R.id.loanCompleteView));
	}

	// 4. Paying from another number: switch, short number refused, 24-hour limit.
	@Test public void otherNumber() throws Exception {
		open(PHONE);
		click(R.id.btnOtherNumber);
		assertTrue(shown(R.id.otherNumberView));
		// A three-digit number is refused with a toast before any payment dialog opens.
		type(R.id.phoneNumberEditText, "078");
		click(R.id.btnPayMtn);
		assertEquals(activity.getString(R.string.entervalidphonenumber), ShadowToast.getTextOfLatestToast());
		type(R.id.phoneNumberEditText, "0812345678");
		click(R.id.btnPayMtn);
		// The first payment to another number raises the stored count to 1.
		assertEquals(1, prefs.retrieveOtherNumberCountFromPrefs());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
		// A second attempt within the window gets the limit dialog instead of a payment.
		click(R.id.btnPayMtn);
		Dialog limited = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.maxpayforanother), dialogText(R.id.errorTextSupport));
		limited.findViewById(R.id.btnConfirm).performClick();
		shadowOf(getMainLooper()).idle();
		// Confirming dismisses the limit dialog and opens no new dialog.
		assertTrue(!limited.isShowing() && ShadowDialog.getLatestDialog() == limited);
		// Moving the last payment 25 hours back puts it outside the 24-hour window.
		prefs.savePaymentTimestampToPrefsToPrefs(System.currentTimeMillis() - Duration.ofHours(25).toMillis());
		click(R.id.btnPayAirtel);
		// Outside the window, the next payment resets the count to 0 instead of being refused. The
		// dialog it opens keeps its error-support view hidden.
		assertEquals(0, prefs.retrieveOtherNumberCountFromPrefs());
		assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.resultErrorSupport).isShown());
		ShadowDialog.getLatestDialog().dismiss();
		click(R.id.btnMyNumber);
		assertFalse(shown(R.id.otherNumberView));
	}

	// 5. Checks before paying: no amount, no asset; without an asset the M-Pesa USSD steps still open and dial.
	@Test public void checksBeforePaying() throws Exception {
		open();
		// An empty amount is checked before the asset.
		type(R.id.amountEditText, "");
		click(R.id.btnPayMpesa);
		assertEquals(activity.getString(R.string.enteramount), ShadowToast.getTextOfLatestToast());
		type(R.id.amountEditText, "500");
		click(R.id.btnPayMtn);
		// With an amount but no assets, paying shows the select-asset toast.
		assertEquals(activity.getString(R.string.selectasset), ShadowToast.getTextOfLatestToast());
		click(R.id.btnMpesa);
		assertEquals(activity.getString(R.string.howtopayviampesa), dialogText(R.id.paymentTitle));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
		// Even without an asset, submitting the M-Pesa USSD steps asks for the call permission
		// with request code 123.
		assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
	}

	// 6. USSD rows: instructions, CALL_PHONE asked first, refusal, then dialing the code.
	@Test public void ussdInstructions() throws Exception {
		open(asset("L5", "RWF", "Radio", 1, 500, "Active", "Sony", "R1"));
		click(R.id.btnMpesa);
		assertEquals(activity.getString(R.string.howtopayviampesa), dialogText(R.id.paymentTitle));
		// The user's number is shown as "+250 788 123 456" and the loan number is used as the
		// account.
		assertEquals("1. Dial *150*00#.2. Enter +250 788 123 456 when asked for the number.3. Enter L5 as the account.4. Confirm the payment to ACME LENDING rwanda. with your PIN.",
				dialogText(R.id.paymentText).replace("\n", ""));
		String[] call = {Manifest.permission.CALL_PHONE};
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
		assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
		// Robolectric records the permission request as a started activity; taking it here leaves
		// the dial intent as the next one.
		assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(activity).getNextStartedActivity().getAction());
		// A refusal only shows the permallow toast.
		activity.onRequestPermissionsResult(123, call, new int[]{PackageManager.PERMISSION_DENIED});
		assertEquals(activity.getString(R.string.permallow), ShadowToast.getTextOfLatestToast());
		// The grant is made in the shadow first, so a permission check inside the result handler
		// passes.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		activity.onRequestPermissionsResult(123, call, new int[]{PackageManager.PERMISSION_GRANTED});
		Intent dial = shadowOf(activity).getNextStartedActivity();
		// The '#' of the USSD code is URL-encoded as %23 in the tel: URI.
		assertEquals(Intent.ACTION_DIAL + " tel:*150*00%23", dial.getAction() + " " + dial.getDataString());
		click(R.id.btnAirtel);
		assertEquals(activity.getString(R.string.howtopayviaairtel), dialogText(R.id.paymentTitle));
		// With CALL_PHONE already granted, the Airtel submit dials directly.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit).performClick();
		assertEquals("tel:*501%23", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	// 8. Options from the remote config, at start and when new values arrive.
	@Test public void remoteConfigOptions() throws Exception {
		Map<String, String> values = new HashMap<>();
		values.put("is_mtn_payment_enabled", "false");
		values.put("is_ussd_airtel_payment_enabled", "false");
		values.put("show_change_number_view", "true");
		values.put("has_slider", "{rwanda:{show_slider:true,slider_default:3}}");
		// The values are set before `open`, so the page applies them when it starts.
		FirebaseRemoteConfig.getInstance().setRemoteValues(values);
		open(PHONE);
		assertTrue(!shown(R.id.mtnRips) && shown(R.id.airtelRips) && shown(R.id.ussdMpesaRips) && !shown(R.id.ussdAirtelRips));
		assertTrue(shown(R.id.changeNumberView) && !shown(R.id.switchView) && shown(R.id.sliderView));
		// slider_default 3 puts the slider on 3 and sets the amount to 3 × 500 = 1500.0.
		assertEquals("3 1500.0", progress() + " " + text(R.id.amountEditText));
		// Providers are emptied before the update; MTN then stays hidden even though it is now
		// enabled.
		prefs.saveProvidersToPrefs(new ArrayList<>());
		values.clear();
		values.put("is_mtn_payment_enabled", "true");
		values.put("show_change_number_view", "false");
		values.put("is_ussd_airtel_payment_enabled", "true");
		FirebaseRemoteConfig.getInstance().setRemoteValues(values);
		// The idle lets the config-update listener apply the new values to the open page.
		shadowOf(getMainLooper()).idle();
		assertTrue(!shown(R.id.changeNumberView) && shown(R.id.switchView) && shown(R.id.ussdAirtelRips) && !shown(R.id.mtnRips));
	}

	// 9. Back on the payment page goes to page 1.
	@Test public void backGoesToPageOne() throws Exception {
		open(PHONE);
		click(R.id.btnBack);
		// The back button moves the shared pager to page 1 rather than closing anything.
		assertEquals(1, MainActivity.viewPager.getCurrentItem());
	}
}
