/*
 * Shows a phone-unlock help screen: six step labels filled with HTML-formatted strings, and
 * buttons that lead to chat, a stolen-device screen or the recovery process. The two help screens
 * open by replacing the activity's main_fragment container and adding the change to the back
 * stack, so pressing back returns here. The back button hands a fresh instance of this fragment to
 * FragmentUtils.safePopBackStack.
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

public class FragmentPhoneUnlock extends Fragment {

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_phone_unlock, container, false);

		// Find views
		FirmaTextView step1Txt = view.findViewById(R.id.step1Txt);
		// A step view missing from the layout is skipped by the null checks below rather than
		// failing.
		FirmaTextView step2Txt = view.findViewById(R.id.step2Txt);
		FirmaTextView step3Txt = view.findViewById(R.id.step3Txt);
		FirmaTextView step4Txt = view.findViewById(R.id.step4Txt);
		FirmaTextView step5Txt = view.findViewById(R.id.step5Txt);
		FirmaTextView step6Txt = view.findViewById(R.id.step6Txt);

		// Set text with HTML
		if (step1Txt != null) step1Txt.setText(Html.fromHtml(getString(R.string.unlock_step1_sentence)));
		if (step2Txt != null) step2Txt.setText(Html.fromHtml(getString(R.string.unlock_step2_sentence)));
		if (step3Txt != null) step3Txt.setText(Html.fromHtml(getString(R.string.unlock_step3_sentence)));
		if (step4Txt != null) step4Txt.setText(Html.fromHtml(getString(R.string.unlock_step4_sentence)));
		if (step5Txt != null) step5Txt.setText(Html.fromHtml(getString(R.string.unlock_step5_sentence)));
		if (step6Txt != null) step6Txt.setText(Html.fromHtml(getString(R.string.unlock_step6_sentence)));

		// Back button listener
		View parentBack = view.findViewById(R.id.btnBack);
		parentBack.setOnClickListener(v -> FragmentUtils.safePopBackStack(new FragmentPhoneUnlock()));

		// Additional screens
		View btnChatWithUs = view.findViewById(R.id.btnChatWithUs);
		View btnDeviceStolen = view.findViewById(R.id.btnDeviceStolen);
		View btnRecoveryProcess = view.findViewById(R.id.btnRecoveryProcess);

		// Button listeners
		btnChatWithUs.setOnClickListener(v -> {
			// The click is logged before leaving, with the same name as event and label. The tag
			// passed to goToChatPage tells the chat page which screen it came from.
			GeneralCommands.logEvent(getContext(), "click_chat_with_us_button_phone_unlock", "click_chat_with_us_button_phone_unlock");
			MainActivity.goToChatPage("fragment_unlock_phone");
		});

		btnRecoveryProcess.setOnClickListener(v -> switchFragment(new FragmentRecoveryProcess()));

		btnDeviceStolen.setOnClickListener(v -> {
			switchFragment(new FragmentDeviceStolen());

		});

		return view;
	}

	/**
	 * The transaction is queued by commit and runs later. Because addToBackStack uses no name, it
	 * can only be popped in order.
	 */
	private void switchFragment(Fragment fragment) {
		requireActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_fragment, fragment)
				.addToBackStack(null)
				.commit();
	}
}
