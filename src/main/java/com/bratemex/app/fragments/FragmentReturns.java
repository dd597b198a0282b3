/*
 * Shows the returns steps as HTML-formatted text taken from string resources. It offers buttons to
 * chat, to open the replacement-process or service-centre screens, or to go back. Moves to other
 * screens replace the main_fragment container and are added to the back stack.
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

public class FragmentReturns extends Fragment {

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_returns, container, false);

		FirmaTextView step1Text = v.findViewById(R.id.step1Text);
		FirmaTextView step2Text = v.findViewById(R.id.step2Text);
		FirmaTextView step3Text = v.findViewById(R.id.step3Text);
		FirmaTextView step4Text = v.findViewById(R.id.step4Text);
		FirmaTextView step5Text = v.findViewById(R.id.step5Text);
		FirmaTextView step6Text = v.findViewById(R.id.step6Text);

		// Each step view is null-checked, so a layout missing some of these ids still fills the
		// others; Html.fromHtml turns markup in the strings into styled text.
		if (step1Text != null) {
			step1Text.setText(Html.fromHtml(getString(R.string.returns_step_1)));
		}

		if (step2Text != null) {
			step2Text.setText(Html.fromHtml(getString(R.string.returns_step_2)));
		}

		if (step3Text != null) {
			step3Text.setText(Html.fromHtml(getString(R.string.returns_step_3)));
		}

		if (step4Text != null) {
			step4Text.setText(Html.fromHtml(getString(R.string.returns_step_4)));
		}

		if (step5Text != null) {
			step5Text.setText(Html.fromHtml(getString(R.string.returns_step_5)));
		}

		if (step6Text != null) {
			step6Text.setText(Html.fromHtml(getString(R.string.returns_step_6)));
		}

		// Unlike the step views, these four are not null-checked, so the layout must contain each
		// id or setting its listener throws a NullPointerException.
		View btnChatWithUs = v.findViewById(R.id.btnChatWithUs);
		View btnReplacementProcess = v.findViewById(R.id.btnReplacementProcess);
		View btnServiceCentre = v.findViewById(R.id.btnServiceCenter);
		View btnBack = v.findViewById(R.id.btnBack);

		// Back goes through FragmentUtils.safePopBackStack, which receives a fresh instance of
		// this fragment as its argument.
		btnBack.setOnClickListener(c -> FragmentUtils.safePopBackStack(new FragmentReturns()));
		btnChatWithUs.setOnClickListener(c -> {
			GeneralCommands.logEvent(getContext(), "click_chat_with_us_button_returns", "click_chat_with_us_button_returns");
			MainActivity.goToChatPage("fragment_returns");
		});
		btnReplacementProcess.setOnClickListener(c -> switchFragment(new FragmentReplacementProcess()));
		btnServiceCentre.setOnClickListener(c -> switchFragment(new FragmentServiceCenter()));

		return v;
	}

	/**
	 * Replacing main_fragment with a back stack entry means back returns to these steps.
	 */
	private void switchFragment(Fragment fragment) {
		requireActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, fragment)
				.addToBackStack(null)
				.commit();
	}
}
