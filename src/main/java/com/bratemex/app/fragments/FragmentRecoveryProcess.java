/*
 * Shows a device-recovery help screen: seven step labels filled with HTML-formatted strings, plus
 * buttons for back, chat, the service-center screen and the replacement process. Navigation to the
 * two other screens goes through switchFragment. It swaps the activity's main_fragment container
 * and records the change on the back stack, so back returns to this screen. Back passes a new
 * instance of this fragment to FragmentUtils.safePopBackStack.
 */
package com.bratemex.app.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bratemex.app.GeneralCommands;
import com.bratemex.app.MainActivity;
import com.bratemex.app.R;
import com.bratemex.app.font.FirmaTextView;
import com.bratemex.app.util.FragmentUtils;

public class FragmentRecoveryProcess extends Fragment {

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_recovery_process, container, false);

		// Find views
		FirmaTextView step1Text = view.findViewById(R.id.step1Text);
		// The null checks below let a layout leave out any step view without a crash.
		FirmaTextView step2Text = view.findViewById(R.id.step2Text);
		FirmaTextView step3Text = view.findViewById(R.id.step3Text);
		FirmaTextView step4Text = view.findViewById(R.id.step4Text);
		FirmaTextView step5Text = view.findViewById(R.id.step5Text);
		FirmaTextView step6Text = view.findViewById(R.id.step6Text);
		FirmaTextView step7Text = view.findViewById(R.id.step7Text);

		// Set text with HTML
		if (step1Text != null) step1Text.setText(Html.fromHtml(getString(R.string.recovery_step_1)));
		if (step2Text != null) step2Text.setText(Html.fromHtml(getString(R.string.recovery_step_2)));
		if (step3Text != null) step3Text.setText(Html.fromHtml(getString(R.string.recovery_step_3)));
		if (step4Text != null) step4Text.setText(Html.fromHtml(getString(R.string.recovery_step_4)));
		if (step5Text != null) step5Text.setText(Html.fromHtml(getString(R.string.recovery_step_5)));
		if (step6Text != null) step6Text.setText(Html.fromHtml(getString(R.string.recovery_step_6)));
		if (step7Text != null) step7Text.setText(Html.fromHtml(getString(R.string.recovery_step_7)));

		// Additional screens
		View btnChatWithUs = view.findViewById(R.id.btnChatWithUs);
		View btnServiceCenter = view.findViewById(R.id.btnServiceCenter);
		View btnReplacementProcess = view.findViewById(R.id.btnReplacementProcess);
		// Unlike the step labels, these four button views are used without a null check, so the
		// layout must contain all of them.
		View parentBack = view.findViewById(R.id.btnBack);

		// Button listeners
		parentBack.setOnClickListener(v -> FragmentUtils.safePopBackStack(new FragmentRecoveryProcess()));
		btnChatWithUs.setOnClickListener(v -> {
			// Logs the click under one name for both event and label, then opens chat tagged with
			// this screen's source name.
			GeneralCommands.logEvent(getContext(), "click_chat_with_us_button_recovery", "click_chat_with_us_button_recovery");
			MainActivity.goToChatPage("fragment_recovery_process");
		});
		// Each tap builds a new fragment instance, so reaching the same screen twice stacks two
		// entries.
		btnServiceCenter.setOnClickListener(v -> switchFragment(new FragmentServiceCenter()));

		btnReplacementProcess.setOnClickListener(v -> switchFragment(new FragmentReplacementProcess()));

		return view;
	}

	private void switchFragment(Fragment fragment) {
		// Replace removes whatever is in main_fragment. addToBackStack(null) keeps that change
		// reversible by back, and commit runs it asynchronously.
		requireActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, fragment)
				.addToBackStack(null)
				.commit();
	}
}
