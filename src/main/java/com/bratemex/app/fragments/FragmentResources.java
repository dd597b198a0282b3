/*
 * Shows the support resources menu. onCreateView inflates the layout and stores the activity, its
 * application context and a preferences helper in static fields. It then wires every button to log
 * an analytics event before navigating, and finally shows or hides each menu entry from a support
 * page config read from preferences. Detail screens replace the main_fragment container and are
 * pushed on the back stack, so pressing back returns to this menu.
 */
package com.bratemex.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.bratemex.app.GeneralCommands;
import com.bratemex.app.MainActivity;
import com.bratemex.app.R;
import com.bratemex.app.constant.IWhereMyLocationConstants;
import com.bratemex.app.prefs.StoreAndGetFromPrefs;
import com.bratemex.app.view.MaterialRippleLayout;

import org.json.JSONObject;

public class FragmentResources extends Fragment implements
		IWhereMyLocationConstants {

	/**
	 * Root of the inflated layout; every view lookup in onCreateView searches inside it.
	 */
	private View parentView;

	/**
	 * Static, so all instances share it and each onCreateView overwrites it with the current host;
	 * the cast throws ClassCastException if the host is not a MainActivity.
	 */
	public static MainActivity parentActivity;
	static Context mContext;
	private static StoreAndGetFromPrefs storageObject;
	
	RelativeLayout loadingView;
	RelativeLayout btnChatWithUs;
	RelativeLayout btnPhoneUnlock, btnDeviceStolen, btnReplacement, btnReturns,
			btnRecovery, btnServiceCenter, btnCommonIssues;
	/**
	 * Wrappers whose visibility toggleButtonsVisibility controls, one for each menu entry except
	 * chat; the btn* layouts themselves are never hidden here.
	 */
	MaterialRippleLayout phoneUnlockRips, deviceStolenRips,
			replacementProcessRips, returnsRips, recoveryProcessRips,
			serviceCenterRips, commonAppIssuesRips;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
				parentView = inflater.inflate(
						R.layout.fragment_resources, container, false);

				// These static fields are refreshed before any listener or toggleButtonsVisibility
				// reads them, so later calls see the activity that created the current view.
				parentActivity = (MainActivity) getActivity();
				mContext = parentActivity.getApplicationContext();
				storageObject = new StoreAndGetFromPrefs(mContext);

				loadingView = (RelativeLayout) parentView.findViewById(R.id.loadingItems);

				btnChatWithUs = (RelativeLayout) parentView.findViewById(R.id.btnChatWithUs);
				btnPhoneUnlock = (RelativeLayout) parentView.findViewById(R.id.btnPhoneUnlock);
				btnDeviceStolen = (RelativeLayout) parentView.findViewById(R.id.btnDeviceStolen);
				btnReplacement = (RelativeLayout) parentView.findViewById(R.id.btnReplacement);
				btnReturns = (RelativeLayout) parentView.findViewById(R.id.btnReturns);
				btnRecovery = (RelativeLayout) parentView.findViewById(R.id.btnRecovery);
				btnServiceCenter = (RelativeLayout) parentView.findViewById(R.id.btnServiceCenter);
				btnCommonIssues = (RelativeLayout) parentView.findViewById(R.id.btnCommonIssues);

				phoneUnlockRips = (MaterialRippleLayout) parentView.findViewById(R.id.phoneUnlockRips);
				deviceStolenRips = (MaterialRippleLayout) parentView.findViewById(R.id.deviceStolenRips);
				replacementProcessRips = (MaterialRippleLayout) parentView.findViewById(R.id.replacementProcessRips);
				returnsRips = (MaterialRippleLayout) parentView.findViewById(R.id.returnsRips);
				recoveryProcessRips = (MaterialRippleLayout) parentView.findViewById(R.id.recoveryProcessRips);
				serviceCenterRips = (MaterialRippleLayout) parentView.findViewById(R.id.serviceCenterRips);
				commonAppIssuesRips = (MaterialRippleLayout) parentView.findViewById(R.id.commonAppIssuesRips);

				// Each entry logs its event first and then navigates, so the event is recorded
				// even if the navigation step throws.
				btnChatWithUs.setOnClickListener(v -> {
					GeneralCommands.logEvent(getContext(), "click_chat_with_us_button_resources", "click_chat_with_us_button_resources");
					MainActivity.goToChatPage("fragment_resources");
				});
				// Back is handed to the activity's own back handling rather than popping the stack
				// directly.
				parentView.findViewById(R.id.btnBack).setOnClickListener(v -> requireActivity().onBackPressed());
				btnPhoneUnlock.setOnClickListener(v -> {
					GeneralCommands.logEvent(parentActivity, "click_resources_phone_unlock", "click_resources_phone_unlock");
					switchFragment(new FragmentPhoneUnlock());
				});
				btnDeviceStolen.setOnClickListener(v -> {
					GeneralCommands.logEvent(parentActivity, "click_resources_device_stolen", "click_resources_device_stolen");
					switchFragment(new FragmentDeviceStolen());
				});
				btnReplacement.setOnClickListener(v -> {
					GeneralCommands.logEvent(parentActivity, "click_resources_replacement", "click_resources_replacement");
					switchFragment(new FragmentReplacementProcess());
				});

				btnRecovery.setOnClickListener(v -> {
					GeneralCommands.logEvent(parentActivity, "click_resources_recovery", "click_resources_recovery");
					switchFragment(new FragmentRecoveryProcess());
				});

				btnReturns.setOnClickListener(v -> {
					GeneralCommands.logEvent(parentActivity, "click_resources_returns", "click_resources_returns");
					switchFragment(new FragmentReturns());
				});

				btnServiceCenter.setOnClickListener(v -> {
					GeneralCommands.logEvent(parentActivity, "click_resources_service_center", "click_resources_service_center");
					switchFragment(new FragmentServiceCenter());
				});

				btnCommonIssues.setOnClickListener(v -> {
					GeneralCommands.logEvent(parentActivity, "click_resources_common_issues", "click_resources_common_issues");
					switchFragment(new FragmentFAQsResources());
				});

				// Runs only after every ripple field has been looked up, because it writes to all
				// seven.
				toggleButtonsVisibility();
		return parentView;
	}

	/**
	 * Each optBoolean falls back to false, so a missing key hides its entry; for example, the
	 * config {"phone_unlock":true} leaves phone unlock visible and sets the other six entries to
	 * GONE.
	 */
	private void toggleButtonsVisibility() {
		try {
			JSONObject obj = storageObject.retrieveSupportPageConfigFromPrefs();

			// Show only the entries enabled in the stored support page config
			phoneUnlockRips.setVisibility(obj.optBoolean("phone_unlock", false) ? View.VISIBLE : View.GONE);
			deviceStolenRips.setVisibility(obj.optBoolean("device_stolen", false) ? View.VISIBLE : View.GONE);
			replacementProcessRips.setVisibility(obj.optBoolean("replacement", false) ? View.VISIBLE : View.GONE);
			returnsRips.setVisibility(obj.optBoolean("returns", false) ? View.VISIBLE : View.GONE);
			recoveryProcessRips.setVisibility(obj.optBoolean("recovery", false) ? View.VISIBLE : View.GONE);
			serviceCenterRips.setVisibility(obj.optBoolean("service_center", false) ? View.VISIBLE : View.GONE);
			commonAppIssuesRips.setVisibility(obj.optBoolean("common_app_issues", false) ? View.VISIBLE : View.GONE);

		} catch (Exception e) {
			// Any exception stops the remaining updates: entries set before the failure keep their
			// new visibility, and the rest keep whatever the layout gave them.
			Log.e("ZeSupport", "Invalid JSON config: " + e.getMessage(), e);
		}
	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		super.setUserVisibleHint(visible);
		// isVisible also requires the fragment to be added and its view shown, so a hint that
		// arrives before the view exists logs nothing.
		if (visible && isVisible()) {
			GeneralCommands.logEvent(parentActivity,"view_page", "view_page");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}


	/**
	 * Opens MainActivity with start_from set to "user_accounts", passing false to
	 * GeneralCommands.goToPage.
	 */
	public void goToPage() {
		Intent i = new Intent(parentActivity, MainActivity.class);
		i.putExtra("start_from", "user_accounts");
		GeneralCommands.goToPage(parentActivity, i, false);
	}

	/**
	 * Replaces whatever is in main_fragment and records an unnamed back stack entry, so back
	 * restores this menu instead of leaving the screen.
	 */
	private void switchFragment(Fragment fragment) {
		requireActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, fragment)
				.addToBackStack(null)
				.commit();
	}
}
