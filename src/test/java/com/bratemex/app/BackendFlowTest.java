/*
 * End-to-end flows against a BackendStandIn started before each test and stopped after it, with
 * stored data read back through StoreAndGetFromPrefs. Each flow stores a phone and password,
 * presses Complete in PermissionsActivity and follows the MainActivity intent the wizard starts.
 * It then opens the payment page, fills in an amount, presses a pay button and confirms. Results
 * are checked in preferences, on screen, in the latest dialog's content view, and in the backend's
 * wallet and loan balances.
 */
package com.bratemex.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.bratemex.app.fragments.FragmentPayment;
import com.bratemex.app.prefs.StoreAndGetFromPrefs;
import com.bratemex.backend.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BackendFlowTest {

	private BackendStandIn backend;
	/**
	 * JUnit creates a new test instance per test, so this wraps that test's application and the
	 * same preferences file the app uses.
	 */
	private final StoreAndGetFromPrefs prefs = new StoreAndGetFromPrefs(RuntimeEnvironment.getApplication());

	@Before public void setUp() throws Exception {
		// tearDown runs even when a test fails, so the backend is stopped after every test.
		backend = TestUtil.startBackend();
	}

	@After public void tearDown() {
		backend.stop();
	}

	private Activity pressComplete(String phone, String password) {
		// The credentials must be in preferences before the wizard is built and Complete is
		// pressed.
		prefs.saveUserPhoneNumberToPrefs(phone);
		prefs.saveUserPasswordToPrefs(password);
		Activity wizard = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
		wizard.findViewById(R.id.btnComplete).performClick();
		return wizard;
	}

	private View paymentPage(Activity wizard) {
		// Waits until the wizard finishes; its next started intent must then target MainActivity.
		TestUtil.idleUntil(wizard::isFinishing);
		Intent started = shadowOf(wizard).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// The recorded intent is replayed into a new MainActivity because Robolectric does not
		// launch started activities by itself.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		MainActivity.viewPager.setCurrentItem(0);
		// Page 0 holds FragmentPayment, and idling lets it create its view so that requireView
		// does not throw.
		shadowOf(getMainLooper()).idle();
		return TestUtil.fragment(main, FragmentPayment.class).requireView();
	}

	private View pay(View page, String amount, int payButton) {
		View button = page.findViewById(payButton);
		// Waits until the button's parent container is visible before typing the amount and
		// clicking.
		TestUtil.idleUntil(() -> ((View) button.getParent()).getVisibility() == View.VISIBLE);
		((EditText) page.findViewById(R.id.amountEditText)).setText(amount);
		button.performClick();
		// The latest dialog is first the confirmation. After Confirm, it is the processing dialog,
		// whose content view is returned for the later checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm).performClick();
		return ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	// New user: Complete logs in and saves the profile, the payment page shows the asset, an MTN payment waits, is confirmed and settles.
	@Test public void loginThenMtnPaymentSettlesFromWallet() {
		View page = paymentPage(pressComplete("250788123456", "Kigali2024"));
		assertEquals("Jean Bosco Mugisha", prefs.retrieveUserNameFromPrefs());
		assertEquals("RW10023", prefs.retrieveUserPagaNumberFromPrefs());
		assertEquals(3, prefs.retrievePayOtherConfigFromPrefs());
		assertEquals(2, prefs.retrieveAssetObjectObjectsFromPrefs().size());
		assertEquals("LN-RW-000101", prefs.retrieveCurrentAssetObjectFromPrefs().getLoanNumber());
		assertEquals("MTN Mobile Money", prefs.retrieveProvidersFromPrefs().get(0).getProviderName());
		assertEquals("https://lender.example/icons/loan-complete.png", prefs.retrieveCurrentLoanCompleteIconObjectFromPrefs().getImage_url());
		assertTrue(prefs.retrieveSupportPageConfigFromPrefs().optBoolean("phone_unlock"));
		// idleUntil keeps running the looper until the loaded monthly amount shows with grouping
		// and one decimal, e.g. 15000 as "15,000.0".
		TestUtil.idleUntil(() -> text(page, R.id.monthlyAmount).equals("15,000.0"));
		assertEquals("Samsung Galaxy 128GB", text(page, R.id.defaultModel));
		assertEquals("500.0", text(page, R.id.dailyAmount));
		assertEquals("3,500.0", text(page, R.id.weeklyAmount));

		View dialog = pay(page, "500", R.id.btnPayMtn);
		// The pending counter appears while the payment waits, and the confirm section stays gone
		// until ten seconds of looper time have passed.
		TestUtil.idleUntil(() -> dialog.findViewById(R.id.pendingCounterView).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, dialog.findViewById(R.id.confirmRips).getVisibility());
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.confirmRips).getVisibility());
		dialog.findViewById(R.id.btnConfirmPayment).performClick();
		// Confirming must end on the "Done" success text with the loading views still visible.
		TestUtil.idleUntil(() -> text(dialog, R.id.btnSuccessText).equals("Done"));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.loadingItems).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.loadingGif).getVisibility());
		// A 500 payment leaves 99500 in the wallet and 44500 on the loan, i.e. 500 taken from
		// 100000 and from 45000.
		assertEquals(99500.0, backend.walletBalance("250788123456"), 0);
		assertEquals(44500.0, backend.loanBalance("LN-RW-000101"), 0);
	}

	// A wrong password: the loading view shows the server's message and the wizard stays.
	@Test public void wrongPasswordShowsServerMessage() {
		// A wrong password: the wizard shows the error inside its loading view and does not
		// finish.
		Activity wizard = pressComplete("250788123456", "wrong");
		View loading = wizard.findViewById(R.id.loadingItems);
		TestUtil.idleUntil(() -> loading.findViewById(R.id.resultError).getVisibility() == View.VISIBLE);
		assertEquals("Wrong phone number or password", text(loading, R.id.errorText));
		assertFalse(wizard.isFinishing());
	}

	// A short wallet: after the countdown the confirmation comes back FAILED with Retry and the wallet is untouched.
	@Test public void airtelPaymentFromShortWalletFails() {
		// This user's wallet ends at 200, less than the 400 asked, and the checks below expect no
		// deduction.
		View dialog = pay(paymentPage(pressComplete("250732654321", "Musanze77")), "400", R.id.btnPayAirtel);
		TestUtil.idleUntil(() -> dialog.findViewById(R.id.pendingCounterView).getVisibility() == View.VISIBLE);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
		dialog.findViewById(R.id.btnConfirmPayment).performClick();
		TestUtil.idleUntil(() -> dialog.findViewById(R.id.resultError).getVisibility() == View.VISIBLE);
		assertEquals("Your payment failed. Please try again.", text(dialog, R.id.errorText));
		assertEquals("Retry", text(dialog, R.id.btnErrorText));
		assertEquals(View.GONE, dialog.findViewById(R.id.btnSuccess).getVisibility());
		assertEquals(200.0, backend.walletBalance("250732654321"), 0);
	}

	// A payment the server refuses: its message is shown and the processing dialog can be closed again.
	@Test public void refusedPaymentShowsMessageAndCanBeClosed() {
		// An amount of 0 is sent and refused.
		View dialog = pay(paymentPage(pressComplete("250788123456", "Kigali2024")), "0", R.id.btnPayMtn);
		Dialog processing = ShadowDialog.getLatestDialog();
		// The processing dialog cannot be cancelled while it waits and becomes cancelable once the
		// error is shown.
		assertFalse(shadowOf(processing).isCancelable());
		TestUtil.idleUntil(() -> dialog.findViewById(R.id.resultError).getVisibility() == View.VISIBLE);
		assertEquals("The amount must be more than 0", text(dialog, R.id.errorText));
		assertTrue(shadowOf(processing).isCancelable());
	}
}
