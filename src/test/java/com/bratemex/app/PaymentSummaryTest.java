/*
 * Tests the summary screen an M-Pesa payment opens, using a PaymentPageTest instance to drive the
 * payment page. Each test first calls `ui.open`. `payByMpesa` then clicks pay, takes the intent
 * Robolectric recorded, checks its target class and builds the summary activity from that intent.
 * The assertions cover the intent extras, the rendered text and icon, and the Done and Back
 * buttons.
 */
package com.bratemex.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentSummaryTest {

	/**
	 * Not run as a test here; only its `open`, helpers and `prefs` are used, so `ui.open` must
	 * come before any page action.
	 */
	final PaymentPageTest ui = new PaymentPageTest();

	PaymentProcessesActivity payByMpesa() {
		ui.click(R.id.btnPayMpesa);
		Intent intent = shadowOf(ui.activity).getNextStartedActivity();
		assertEquals(PaymentProcessesActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric records started intents without launching them, so the summary activity is
		// built here from the recorded intent.
		return Robolectric.buildActivity(PaymentProcessesActivity.class, intent).setup().get();
	}

	static String text(PaymentProcessesActivity summary, int id) {
		return ((TextView) summary.findViewById(id)).getText().toString();
	}

	// A new user with a closed and an active asset switches to the active one, picks Weekly, types an amount and pays by M-Pesa.
	@Test public void newUserPaysByMpesa() throws Exception {
		// Saved before `open` so the page picks it up; it comes back as the pagaNumber extra.
		ui.prefs.saveUserPagaNumberToPrefs("P77");
		ui.open(PaymentPageTest.BIKE, PaymentPageTest.PHONE);
		// BIKE is listed first, so the page opens on its completed-loan view.
		assertTrue(ui.shown(R.id.loanCompleteView));
		ui.select(1);
		ui.click(R.id.btnWeekly);
		assertEquals("3000.0", ui.text(R.id.amountEditText));
		ui.type(R.id.amountEditText, "1000");
		PaymentProcessesActivity summary = payByMpesa();
		Bundle extras = summary.getIntent().getExtras();
		// The amount keeps the typed "1000". numberOfDays is 1000 / 500 = 2.0, and the loan number
		// L1 comes from the selected PHONE.
		assertEquals("mpesa 1000 2.0 Jane Tecno Spark 128GB P77 650880 150*00# ACME LENDING LTD L1", extras.getString("method") + " " + extras.getString("amount") + " "
				+ extras.getDouble("numberOfDays") + " " + extras.getString("user") + " " + extras.getString("device") + " " + extras.getString("pagaNumber") + " "
				+ extras.getString("paybill") + " " + extras.getString("ussdCode") + " " + extras.getString("company") + " " + extras.getString("loanNumber"));
		assertEquals("Jane|Tecno Spark 128GB|1000|2 days", text(summary, R.id.textUsername) + "|" + text(summary, R.id.textDevice) + "|"
				+ text(summary, R.id.textAmount) + "|" + text(summary, R.id.textDays));
		assertEquals("1. Dial 150*00#.2. Enter 650880 when asked for the number.3. Enter L1 as the account.4. Confirm the payment to ACME LENDING LTD with your PIN.",
				text(summary, R.id.tv_instructions).replace("\n", ""));
		ImageView icon = summary.findViewById(R.id.iconImage);
		// The icon loads asynchronously, so the test polls until a drawable is set.
		TestUtil.idleUntil(() -> icon.getDrawable() != null);
	}

	// Done returns the main screen to page 1 and closes the summary; Back closes it.
	@Test public void doneAndBack() throws Exception {
		ui.open(PaymentPageTest.PHONE);
		PaymentProcessesActivity summary = payByMpesa();
		// The default daily amount, 500, covers one day, shown in the singular.
		assertEquals("1 day", text(summary, R.id.textDays));
		summary.findViewById(R.id.btnDone).performClick();
		// Done moves the main pager to page 1 and finishes the summary.
		assertTrue(MainActivity.viewPager.getCurrentItem() == 1 && summary.isFinishing());
		// The payment page stays usable, so a second summary can be opened from the same state.
		summary = payByMpesa();
		summary.findViewById(R.id.backRips).performClick();
		assertTrue(summary.isFinishing());
	}
}
