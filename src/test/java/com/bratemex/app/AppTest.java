/*
 * Smoke tests that build activities with Robolectric, drain the main looper and check visible
 * views, adapter sizes, inflated bindings and the intents that the navigation methods start.
 * assertOpened reads the next intent recorded by the shadow activity, so each check consumes one
 * started intent, in launch order. MainActivity.viewPager is static, so the tests switch pages
 * through it directly.
 */
package com.bratemex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;


import com.bratemex.app.databinding.FragmentOtpConfirmBinding;
import com.bratemex.app.databinding.FragmentPaymentBinding;
import com.bratemex.app.databinding.FragmentPaymentProcessBinding;
import com.bratemex.app.databinding.FragmentPermissionsBinding;
import com.bratemex.app.databinding.FragmentPhoneUnlockBinding;
import com.bratemex.app.databinding.FragmentTermsBinding;
import com.bratemex.app.databinding.FragmentTransactionsBinding;
import com.bratemex.app.fragments.FragmentFAQsResources;
import com.bratemex.app.fragments.FragmentPayment;
import com.bratemex.app.fragments.FragmentPaymentProcess;
import com.bratemex.app.fragments.FragmentPermissions;
import com.bratemex.app.fragments.FragmentResources;

import org.brarotro.mobile.messaging.chat.databinding.IbFragmentChatBinding;
import org.brarotro.mobile.messaging.chat.databinding.IbViewChatBinding;
import org.brarotro.mobile.messaging.chat.databinding.IbViewErrorBinding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Every activity starts and shows its screen, every binding binds, the navigation calls open their activities. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * setup() drives create, start, resume and visible; idle() then runs the tasks already posted
	 * to the main looper.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private static void assertOpened(Activity from, Class<?> to, String startFrom) {
		// getNextStartedActivity removes the intent it returns, so successive calls compare
		// successive launches.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(to.getName(), next.getComponent().getClassName());
		// The start_from extra must match exactly, e.g. "user_accounts" or "splash".
		assertEquals(startFrom, next.getStringExtra("start_from"));
	}

	/**
	 * The extras PaymentProcessesActivity reads. numberOfDays is the double 3.0, and the screen is
	 * expected to show "3 " plus the days string.
	 */
	private static Intent summaryIntent() {
		return new Intent().putExtra("method", "mpesa").putExtra("amount", "1500.0")
				.putExtra("numberOfDays", 3.0).putExtra("user", "Jean").putExtra("device", "Samsung | A15");
	}

	@Test public void countryPickerStartsWithItsList() {
		SelectCountryActivity activity = start(SelectCountryActivity.class, null);
		// The country list adapter must hold exactly three entries.
		assertEquals(3, ((ListView) activity.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test public void resetPasswordAndPermissionsScreensStart() {
		assertTrue(start(ResetPasswordActivity.class, null).findViewById(R.id.phoneNumberEditText).isShown());
		assertTrue(start(PermissionsActivity.class, null).findViewById(R.id.btnDone).isShown());
	}

	@Test public void mainActivityShowsBothPages() {
		MainActivity activity = start(MainActivity.class, null);
		// MainActivity opens on page index 1, and page 0 holds FragmentPayment.
		assertEquals(1, MainActivity.viewPager.getCurrentItem());
		assertTrue(activity.findViewById(R.id.btnPhoneUnlock).isShown());
		MainActivity.viewPager.setCurrentItem(0);
		// Idling lets the pager attach page 0's fragment before its view is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(TestUtil.fragment(activity, FragmentPayment.class).getView().findViewById(R.id.btnDaily).isShown());
	}

	@Test public void paymentSummaryShowsThePaymentFromItsExtras() {
		Activity activity = start(PaymentProcessesActivity.class, summaryIntent());
		assertEquals("Jean", ((TextView) activity.findViewById(R.id.textUsername)).getText().toString());
		assertEquals("3 " + activity.getString(R.string.days), ((TextView) activity.findViewById(R.id.textDays)).getText().toString());
	}

	@Test public void eachBindingBindsItsLayout() {
		// ChooseOTPActivity only supplies a themed inflater; none of its own views is checked.
		Activity activity = start(ChooseOTPActivity.class, null);
		LayoutInflater inflater = activity.getLayoutInflater();
		FrameLayout parent = new FrameLayout(activity);
		assertNotNull(FragmentOtpConfirmBinding.inflate(inflater).getRoot());
		assertNotNull(FragmentPaymentBinding.inflate(inflater).getRoot());
		assertNotNull(FragmentPaymentProcessBinding.inflate(inflater).getRoot());
		assertNotNull(FragmentPermissionsBinding.inflate(inflater).getRoot());
		assertNotNull(FragmentPhoneUnlockBinding.inflate(inflater).getRoot());
		assertNotNull(FragmentTermsBinding.inflate(inflater).getRoot());
		assertNotNull(FragmentTransactionsBinding.inflate(inflater).getRoot());
		assertNotNull(IbFragmentChatBinding.inflate(inflater).getRoot());
		// These two bindings take a parent argument: a fresh FrameLayout, or the shared parent.
		assertNotNull(IbViewChatBinding.inflate(inflater, new FrameLayout(activity)).getRoot());
		assertNotNull(IbViewErrorBinding.inflate(inflater, parent).getRoot());
	}

	@Test public void navigationCallsOpenTheirActivities() {
		MainActivity main = start(MainActivity.class, null);
		// goToPage on the resources fragment must open MainActivity with start_from
		// "user_accounts".
		TestUtil.fragment(main, FragmentResources.class).goToPage();
		assertOpened(main, MainActivity.class, "user_accounts");
		main.findViewById(R.id.btnCommonIssues).performClick();
		// After the click and an idle, FragmentFAQsResources must be findable for the same
		// goToPage check.
		shadowOf(Looper.getMainLooper()).idle();
		TestUtil.fragment(main, FragmentFAQsResources.class).goToPage();
		assertOpened(main, MainActivity.class, "user_accounts");

		MainActivity.viewPager.setCurrentItem(0);
		shadowOf(Looper.getMainLooper()).idle();
		// goToLoanCompletePage is static and is called without a fragment instance, yet its intent
		// is recorded on main.
		FragmentPayment.goToLoanCompletePage();
		assertOpened(main, LoanCompleteActivity.class, "user_accounts");
		TestUtil.fragment(main, FragmentPayment.class).goToMainPage();
		// goToMainPage must reopen MainActivity from "splash" and finish the current instance.
		assertOpened(main, MainActivity.class, "splash");
		assertTrue(main.isFinishing());

		PermissionsActivity permissions = start(PermissionsActivity.class, null);
		// The same goToPage contract must hold when the permissions fragment is hosted in
		// PermissionsActivity.
		TestUtil.fragment(permissions, FragmentPermissions.class).goToPage();
		assertOpened(permissions, MainActivity.class, "user_accounts");

		PaymentProcessesActivity summary = start(PaymentProcessesActivity.class, summaryIntent());
		// The summary's fragment must also return to MainActivity with "splash".
		TestUtil.fragment(summary, FragmentPaymentProcess.class).goToMainPage();
		assertOpened(summary, MainActivity.class, "splash");
	}
}
