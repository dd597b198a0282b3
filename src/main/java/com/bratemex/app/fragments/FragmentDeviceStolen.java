/*
 * Shows the steps to follow when a device has been stolen. Its four step texts are set once when
 * the view is built. From here the user can leave with Back or open the chat screen.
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

/**
 * Guide for a stolen device: steps from HTML string resources, chat and Back.
 */
public class FragmentDeviceStolen extends Fragment {

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_device_stolen, container, false);

		FirmaTextView step1Text = view.findViewById(R.id.step1Text);
		FirmaTextView step2Text = view.findViewById(R.id.step2Text);
		FirmaTextView step3Text = view.findViewById(R.id.step3Text);
		FirmaTextView step4Text = view.findViewById(R.id.step4Text);

		// Each string resource is parsed as HTML, so its bold text, line breaks and other tags
		// show as formatting in the step text.
		step1Text.setText(Html.fromHtml(getString(R.string.device_stolen_step_1)));
		step2Text.setText(Html.fromHtml(getString(R.string.device_stolen_step_2)));
		step3Text.setText(Html.fromHtml(getString(R.string.device_stolen_step_3)));
		step4Text.setText(Html.fromHtml(getString(R.string.device_stolen_step_4)));

		// Back goes through FragmentUtils.safePopBackStack rather than calling the fragment
		// manager directly.
		view.findViewById(R.id.btnBack).setOnClickListener(v -> FragmentUtils.safePopBackStack(new FragmentDeviceStolen()));
		// Logs the click first, then opens the chat with the source "fragment_device_stolen". The
		// chat screen gets this source as its "source" extra, which tells it which help screen the
		// user came from.
		view.findViewById(R.id.btnChatWithUs).setOnClickListener(v -> {
			GeneralCommands.logEvent(getContext(), "click_chat_with_us_button_device_stolen", "click_chat_with_us_button_device_stolen");
			MainActivity.goToChatPage("fragment_device_stolen");
		});

		return view;
	}
}
