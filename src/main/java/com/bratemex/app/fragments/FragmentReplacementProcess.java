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
 * Shows a device-replacement help screen: seven HTML-formatted step labels, plus buttons for back,
 * chat, the stolen-device screen and the service-center screen. The two screen buttons each build
 * their own transaction inline. It replaces the activity's main_fragment container and adds the
 * change to the back stack, the same steps the sibling help screens wrap in switchFragment. Back
 * hands a new instance of this fragment to FragmentUtils.safePopBackStack.
 */
public class FragmentReplacementProcess extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_replacement_process, container, false);

        // Find TextViews by ID
        FirmaTextView step1Text = view.findViewById(R.id.step1Text);
        // Each step view is null-checked below, so a layout without it just skips that step.
        FirmaTextView step2Text = view.findViewById(R.id.step2Text);
        FirmaTextView step3Text = view.findViewById(R.id.step3Text);
        FirmaTextView step4Text = view.findViewById(R.id.step4Text);
        FirmaTextView step5Text = view.findViewById(R.id.step5Text);
        FirmaTextView step6Text = view.findViewById(R.id.step6Text);
        FirmaTextView step7Text = view.findViewById(R.id.step7Text);

        // Set text with HTML formatting
        if (step1Text != null) step1Text.setText(Html.fromHtml(getString(R.string.replacement_step_1)));
        if (step2Text != null) step2Text.setText(Html.fromHtml(getString(R.string.replacement_step_2)));
        if (step3Text != null) step3Text.setText(Html.fromHtml(getString(R.string.replacement_step_3)));
        if (step4Text != null) step4Text.setText(Html.fromHtml(getString(R.string.replacement_step_4)));
        if (step5Text != null) step5Text.setText(Html.fromHtml(getString(R.string.replacement_step_5)));
        if (step6Text != null) step6Text.setText(Html.fromHtml(getString(R.string.replacement_step_6)));
        if (step7Text != null) step7Text.setText(Html.fromHtml(getString(R.string.replacement_step_7)));

        // Additional screens
        View btnChatWithUs = view.findViewById(R.id.btnChatWithUs);
        View btnDeviceStolen = view.findViewById(R.id.btnDeviceStolen);
        View btnServiceCenter = view.findViewById(R.id.btnServiceCenter);
        // These four button views get no null check and must exist in the layout.
        View parentBack = view.findViewById(R.id.btnBack);


        parentBack.setOnClickListener(v -> FragmentUtils.safePopBackStack(new FragmentReplacementProcess()));

        btnChatWithUs.setOnClickListener(v -> {
            // The event is logged with the same name as event and label, then chat opens with this
            // screen's source tag.
            GeneralCommands.logEvent(getContext(), "click_chat_with_us_button_replacement", "click_chat_with_us_button_replacement");
            MainActivity.goToChatPage("fragment_replacement_processes");
        });

        btnDeviceStolen.setOnClickListener(v -> {
            // The transaction runs asynchronously after commit. The back stack entry lets back
            // restore this screen.
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment, new FragmentDeviceStolen())
                    .addToBackStack(null)
                    .commit();

        });

        btnServiceCenter.setOnClickListener(v -> {

            // Each tap builds a new service-center fragment, and the back stack entry returns here
            // when it is popped.
            requireActivity().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_fragment, new FragmentServiceCenter())
                    .addToBackStack(null)
                    .commit();
        });





        return view;
    }
}
