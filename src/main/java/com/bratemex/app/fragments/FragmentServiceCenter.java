/*
 * Shows the service-centre steps as HTML-formatted text taken from string resources. It has
 * buttons to open the chat page, to open the device-beyond-repair screen, or to go back. The
 * device-beyond-repair screen replaces the main_fragment container and is pushed on the back
 * stack.
 */
package com.bratemex.app.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bratemex.app.GeneralCommands;
import com.bratemex.app.MainActivity;
import com.bratemex.app.R;
import com.bratemex.app.font.FirmaTextView;
import com.bratemex.app.util.FragmentUtils;

public class FragmentServiceCenter extends Fragment {

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_service_center, container, false);

		FirmaTextView step1Text = v.findViewById(R.id.step1Text);
		FirmaTextView step2Text = v.findViewById(R.id.step2Text);
		FirmaTextView step3Text = v.findViewById(R.id.step3Text);
		FirmaTextView step4Text = v.findViewById(R.id.step4Text);
		FirmaTextView step5Text = v.findViewById(R.id.step5Text);

		// Each step view is null-checked, so a layout without some of these ids still fills the
		// rest; Html.fromHtml renders markup in each string.
		if (step1Text != null) {
			step1Text.setText(Html.fromHtml(getString(R.string.service_center_step_1)));
		}

		if (step2Text != null) {
			step2Text.setText(Html.fromHtml(getString(R.string.service_center_step_2)));
		}

		if (step3Text != null) {
			step3Text.setText(Html.fromHtml(getString(R.string.service_center_step_3)));
		}

		if (step4Text != null) {
			step4Text.setText(Html.fromHtml(getString(R.string.service_center_step_4)));
		}

		if (step5Text != null) {
			step5Text.setText(Html.fromHtml(getString(R.string.service_center_step_5)));
		}

		// These three views are used without null checks, so the layout must define each id or
		// setting its listener throws.
		View btnFindSamsungASCButton = v.findViewById(R.id.btnFindSamsungASC);
		View btnDeviceBeyondRepair = v.findViewById(R.id.btnDeviceBeyondRepair);
		View btnBack = v.findViewById(R.id.btnBack);

		// Back goes through FragmentUtils.safePopBackStack, which receives a new instance of this
		// fragment.
		btnBack.setOnClickListener(c -> FragmentUtils.safePopBackStack(new FragmentServiceCenter()));
		// Logs its own event before opening chat, and tells the chat page the request came from
		// "fragment_service_centre".
		btnFindSamsungASCButton.setOnClickListener(c -> {
			GeneralCommands.logEvent(getContext(), "click_find_samsung_asc_button_service_centre", "click_find_samsung_asc_button_service_centre");
			MainActivity.goToChatPage("fragment_service_centre");
		});
		btnDeviceBeyondRepair.setOnClickListener(c -> switchFragment(new FragmentDeviceBeyondRepair()));

		return v;
	}

	/**
	 * Adds a back stack entry while replacing main_fragment, so back returns to these steps.
	 */
	private void switchFragment(Fragment fragment) {
		requireActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, fragment)
				.addToBackStack(null)
				.commit();
	}
}
