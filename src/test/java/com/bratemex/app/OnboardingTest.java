/*
 * Drives the onboarding screens under Robolectric: the country picker, password reset, and the
 * permissions wizard with its switches, fingerprint prompt, language toast and Done flow. Device
 * state is set through Robolectric shadows for notifications, the GPS provider, biometrics and
 * permission results. The preferences file is read raw, by key, to check exactly what each screen
 * stored. The permissions tests depend on order: after each device change they call pause/resume
 * or setGps before asserting, because the switches only show the new state after that.
 */
package com.bratemex.app;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.biometrics.BiometricManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.bratemex.app.prefs.StoreAndGetFromPrefs;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.hbb20.CountryCodePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

	private final android.app.Application app = RuntimeEnvironment.getApplication();
	/**
	 * Mode 0 equals Context.MODE_PRIVATE. Reading the raw file reaches keys that
	 * StoreAndGetFromPrefs has no getter for, such as the country and the ID number.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences(StoreAndGetFromPrefs.PREFS_NAME, 0);

	private String text(int id) {
		return app.getString(id);
	}

	private String country() {
		// Joins name and code, e.g. "Rwanda/RW"; a missing key prints as "null".
		return prefs.getString("user_country", null) + "/" + prefs.getString("user_country_code", null);
	}

	private static String shown(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Builds one token per child row: the name, a slash, the flag drawable's resource entry name,
	 * then "*" when the selected mark is visible. An unselected row gives e.g.
	 * "Uganda/ics_country_uganda ". Only rows currently present as children are read.
	 */
	private String rows(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// getCreatedFromResId on the drawable's shadow recovers which resource the flag was
			// loaded from.
			s.append(((TextView) row.findViewById(R.id.countryName)).getText()).append('/')
					.append(app.getResources().getResourceEntryName(shadowOf(((ImageView) row.findViewById(R.id.countryFlag)).getDrawable()).getCreatedFromResId()))
					.append(row.findViewById(R.id.countrySelected).getVisibility() == View.VISIBLE ? "* " : " ");
		}
		return s.toString().trim();
	}

	// Country picker: DRC marked and stored on opening, a tap marks and stores only that country, Continue opens sign-in.
	@Test public void countryPicker() {
		SelectCountryActivity activity = Robolectric.buildActivity(SelectCountryActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listView);
		// Idling runs the pending layout work, so the rows exist as children before rows() reads
		// them.
		idle();
		// On opening, the first row is marked and "drc/CD" is already stored without any tap.
		assertEquals("drc/ics_country_kenya* Uganda/ics_country_uganda Rwanda/ics_country_rwanda", rows(list));
		assertEquals("drc/CD", country());

		// Position 2 is the third row, Rwanda: the mark moves there and the stored pair becomes
		// "Rwanda/RW".
		list.performItemClick(list.getChildAt(2), 2, 2);
		idle();
		assertEquals("drc/ics_country_kenya Uganda/ics_country_uganda Rwanda/ics_country_rwanda*", rows(list));
		assertEquals("Rwanda/RW", country());

		activity.findViewById(R.id.btnContinue).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SignInActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("signin", next.getStringExtra("start_from"));
	}

	// Reset password: an empty or incomplete phone is refused on the field and in a toast; a full number and ID are stored and the OTP screen opens.
	@Test public void resetPassword() {
		ResetPasswordActivity activity = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
		EditText phone = activity.findViewById(R.id.phoneNumberEditText);
		// With an empty field the field error and the toast carry the same string, nothing is
		// stored and no activity starts.
		activity.findViewById(R.id.btnResetPassword).performClick();
		assertEquals(text(R.string.entervalidphonenumber), phone.getError().toString());
		assertEquals(text(R.string.entervalidphonenumber), ShadowToast.getTextOfLatestToast());
		assertFalse(prefs.contains("user_phone_number") || prefs.contains("user_id_number"));
		assertNull(shadowOf(activity).getNextStartedActivity());

		((CountryCodePicker) activity.findViewById(R.id.ccp)).setCountryForNameCode("RW");
		phone.setText("78812");
		activity.findViewById(R.id.btnResetPassword).performClick();
		assertEquals(text(R.string.entervalidphonenumber), phone.getError().toString());
		assertFalse(prefs.contains("user_phone_number"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		phone.setText("788123456");
		((EditText) activity.findViewById(R.id.idNumberEditText)).setText("1199880012345678");
		activity.findViewById(R.id.btnResetPassword).performClick();
		// The stored number is the country calling code followed by the local digits, 250 plus
		// 788123456, with no plus sign.
		assertEquals("250788123456", new StoreAndGetFromPrefs(app).retrieveUserPhoneNumberFromPrefs());
		assertEquals("1199880012345678", prefs.getString("user_id_number", null));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChooseOTPActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("splash", next.getStringExtra("start_from"));
	}

	// Permissions wizard: the switches follow notifications (asked in the system settings), the GPS provider, the permission
	// answers and the settings result; Bluetooth asks for location too.
	@Test public void permissionSwitchesFollowTheDevice() {
		// Notifications off and GPS on are set before the activity is built, so the first switch
		// states reflect them.
		shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
		shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
		PermissionsActivity activity = controller.get();
		SwitchCompat notifications = activity.findViewById(R.id.btnNotifications);
		SwitchCompat gps = activity.findViewById(R.id.btnLocation);
		SwitchCompat gpsPermission = activity.findViewById(R.id.btnLocationPermission);
		SwitchCompat call = activity.findViewById(R.id.btnCallPermission);

		assertFalse(notifications.isChecked());
		// Clicking the notifications switch does not flip it; it only opens the app notification
		// settings screen.
		notifications.performClick();
		assertFalse(notifications.isChecked());
		assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
		// After pause and resume the switch shows notifications as enabled, and a second click
		// leaves it checked.
		controller.pause().resume();
		assertTrue(notifications.isChecked());
		notifications.performClick();
		assertTrue(notifications.isChecked());

		assertTrue(gps.isChecked() && gpsPermission.isChecked());
		// With GPS on, the wizard's last request asks for fine location, coarse location and
		// foreground service, in that order.
		assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
				Manifest.permission.FOREGROUND_SERVICE), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
		// Turning the provider off must uncheck both location switches.
		setGps(activity, false);
		assertFalse(gps.isChecked() || gpsPermission.isChecked());

		// Results for request code 1002 drive both location switches: RESULT_OK checks them and
		// RESULT_CANCELED clears them.
		activity.onActivityResult(1002, Activity.RESULT_OK, null);
		assertTrue(gps.isChecked() && gpsPermission.isChecked());
		activity.onActivityResult(1002, Activity.RESULT_CANCELED, null);
		assertFalse(gps.isChecked() || gpsPermission.isChecked());

		call.performClick();
		assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
		String[] callPhone = {Manifest.permission.CALL_PHONE};
		// The answer for request code 100 alone decides the call switch: granted checks it, denied
		// clears it.
		activity.onRequestPermissionsResult(100, callPhone, new int[]{PERMISSION_GRANTED});
		assertTrue(call.isChecked());
		activity.onRequestPermissionsResult(100, callPhone, new int[]{PERMISSION_DENIED});
		assertFalse(call.isChecked());

		activity.findViewById(R.id.btnBluetooth).performClick();
		// containsAll allows further permissions in the same Bluetooth request, as long as both
		// location permissions are asked for.
		assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
				.containsAll(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)));
	}

	// Permissions wizard: fingerprint without biometrics, the language toast, and Done's progress then complete view.
	@Test public void fingerprintLanguageAndDone() {
		((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(false);
		// Biometrics are made unavailable before the activity builds; notifications were not
		// turned off here, so their switch starts checked.
		PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
		assertTrue(((SwitchCompat) activity.findViewById(R.id.btnNotifications)).isChecked());
		// Without biometrics the tap shows the not-supported toast, and both the switch and the
		// stored flag stay false.
		activity.findViewById(R.id.btnFingerPrint).performClick();
		assertEquals(text(R.string.fingeprintnotsupported), ShadowToast.getTextOfLatestToast());
		assertFalse(new StoreAndGetFromPrefs(app).isUserFingerprintEnabled());
		assertFalse(((SwitchCompat) activity.findViewById(R.id.btnFingerPrint)).isChecked());

		activity.findViewById(R.id.btnLanguage).performClick();
		assertEquals(text(R.string.english), ShadowToast.getTextOfLatestToast());

		// Done first shows loadView with the gettingthingsready header. Four seconds of looper
		// time later, completeView has replaced it, with the setupcomplete header and the
		// deviceready title.
		activity.findViewById(R.id.btnDone).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loadView).getVisibility());
		assertEquals(text(R.string.gettingthingsready), shown(activity, R.id.header));
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.completeView).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.loadView).getVisibility());
		assertEquals(text(R.string.setupcomplete), shown(activity, R.id.header));
		assertEquals(text(R.string.deviceready), shown(activity, R.id.titleText));
	}

	// Permissions wizard with should_force_all_permissions: Done refuses until location, notifications and fingerprint are
	// really on; a cancelled fingerprint prompt turns its switch off again.
	@Test public void forcedPermissions() {
		shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
		ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class).setup();
		PermissionsActivity activity = controller.get();
		Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment);
		// The remote value is set again on every poll, and polling stops only once the fragment's
		// private field, read by reflection, turns true.
		TestUtil.idleUntil(() -> {
			FirebaseRemoteConfig.getInstance().setRemoteValues(Map.of("should_force_all_permissions", "true"));
			return forced(fragment);
		});
		View done = activity.findViewById(R.id.btnDone);
		SwitchCompat fingerprint = activity.findViewById(R.id.btnFingerPrint);
		// GPS goes on first, so location is not what blocks Done later in this test.
		setGps(activity, true);
		ShadowBiometricManager biometrics = Shadow.extract(app.getSystemService(BiometricManager.class));
		biometrics.setCanAuthenticate(true);
		// A strong authenticator lets the fingerprint switch open a BiometricPrompt, and a
		// user-cancel error must turn the switch back off.
		biometrics.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
		fingerprint.performClick();
		idle();
		ShadowBiometricPrompt.authenticateCurrentSessionWithError(android.hardware.biometrics.BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancel");
		idle();
		assertFalse(fingerprint.isChecked());
		fingerprint.performClick();
		idle();
		// A successful prompt must check the switch and store the fingerprint flag as enabled.
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		idle();
		assertTrue(fingerprint.isChecked() && new StoreAndGetFromPrefs(app).isUserFingerprintEnabled());

		// Notifications are still off, and the click only opens settings, so Done refuses with the
		// turnonallpermissions toast.
		activity.findViewById(R.id.btnNotifications).performClick();
		done.performClick();
		assertEquals(text(R.string.turnonallpermissions), ShadowToast.getTextOfLatestToast());
		shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(true);
		controller.pause().resume();
		// With notifications now on, GPS is turned off so that location alone blocks Done.
		// ShadowToast.reset clears the earlier toast so that the next assertion sees a new one.
		setGps(activity, false);
		ShadowToast.reset();
		done.performClick();
		assertEquals(text(R.string.turnonallpermissions), ShadowToast.getTextOfLatestToast());

		setGps(activity, true);
		ShadowToast.reset();
		done.performClick();
		// With every requirement met, Done shows no toast and moves on to the loading view.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.loadView).getVisibility());
	}

	private void setGps(Activity activity, boolean on) {
		shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
		// Changing the provider is not enough on its own; the PROVIDERS_CHANGED broadcast and the
		// idle let the screen see the change before the next assertion.
		activity.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
		idle();
	}

	private static boolean forced(Fragment fragment) {
		try {
			// Reads the private field by its exact name, so a rename breaks this helper. A missing
			// field becomes an AssertionError.
			Field flag = fragment.getClass().getDeclaredField("should_force_all_permissions");
			flag.setAccessible(true);
			return flag.getBoolean(fragment);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
