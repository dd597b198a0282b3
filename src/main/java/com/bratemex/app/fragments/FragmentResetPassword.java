/*
 * Collects a phone number, checked through a CountryCodePicker, and an ID number for a password
 * reset, then hands off to the OTP choice screen. The picker reports validity changes through a
 * listener that updates a field, and the reset button reads that field. On success the full number
 * and the ID go to preferences, the keyboard is hidden and ChooseOTPActivity opens. A loading
 * overlay is hidden on every resume.
 */
package com.bratemex.app.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hbb20.CountryCodePicker;
import com.bratemex.app.ChooseOTPActivity;
import com.bratemex.app.GeneralCommands;
import com.bratemex.app.R;
import com.bratemex.app.ResetPasswordActivity;
import com.bratemex.app.SharedObjects;
import com.bratemex.app.constant.IWhereMyLocationConstants;
import com.bratemex.app.prefs.StoreAndGetFromPrefs;

public class FragmentResetPassword extends Fragment implements IWhereMyLocationConstants {

	EditText phoneNumberEditText, idNumberEditText;
	RelativeLayout btnResetPassword, loadingView;
	private View parentView;
	public static ResetPasswordActivity parentActivity;
	/**
	 * Stays false until the picker's listener reports a valid number, so a tap before any typing
	 * is rejected.
	 */
	boolean isPhoneNumberValid = false;
	/**
	 * Static and shared across instances, replaced each time onCreateView runs, like
	 * parentActivity and storageObject.
	 */
	static Context mContext;
	private static StoreAndGetFromPrefs storageObject;
	CountryCodePicker ccp;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.fragment_reset_password, container, false);
		parentActivity = (ResetPasswordActivity) getActivity();
		mContext = parentActivity.getApplicationContext();
		storageObject = new StoreAndGetFromPrefs(mContext);
		loadingView = parentView.findViewById(R.id.loadingItems);
		idNumberEditText = parentView.findViewById(R.id.idNumberEditText);
		ccp = parentView.findViewById(R.id.ccp);
		phoneNumberEditText = parentView.findViewById(R.id.phoneNumberEditText);
		// Linking the field lets the picker check the typed digits against the chosen country and
		// return them with the country code from getFullNumber.
		ccp.registerCarrierNumberEditText(phoneNumberEditText);
		ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
			@Override
			public void onValidityChanged(boolean isValidNumber) {
				isPhoneNumberValid = isValidNumber;
			}
		});
		// Auto-formatting is turned off, so the field keeps the digits exactly as typed.
		ccp.setNumberAutoFormattingEnabled(false);
		btnResetPassword = parentView.findViewById(R.id.btnResetPassword);
		btnResetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty phone field, or one the picker finds invalid for the chosen country, is
				// rejected. Any ID value, including empty, goes on to the OTP step.
				int checkLength = phoneNumberEditText.getText().toString().length();
				if (checkLength < 1 || !isPhoneNumberValid) {
					// The old error is cleared first, then the new message is set and also shown
					// as a toast.
					phoneNumberEditText.setError(null);
					String message = mContext.getResources().getString(R.string.entervalidphonenumber);
					phoneNumberEditText.setError(message);
					Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
				} else {
					// Logged with SharedObjects.context, not this fragment's context.
					GeneralCommands.logEvent(SharedObjects.context, "click_reset_password", "click_reset_password");
					// The number is stored with its country code, and the ID is stored as typed,
					// even when empty.
					storageObject.saveUserPhoneNumberToPrefs(ccp.getFullNumber());
					storageObject.saveUserIDNumberToPrefs(idNumberEditText.getText().toString());
					parentActivity.hideKeyboard();
					goToChoseOTPPage();
				}
			}
		});

		return parentView;
	}

	private void goToChoseOTPPage() {
		// The intent carries start_from set to "splash", and GeneralCommands.goToPage launches it
		// with false as its last argument.
		Intent mainIntent = new Intent(parentActivity, ChooseOTPActivity.class);
		mainIntent.putExtra("start_from", "splash");
		GeneralCommands.goToPage(parentActivity, mainIntent, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hides the loading overlay whenever the screen comes back into view. The null check
		// covers a layout without loadingItems.
		if (loadingView != null) loadingView.setVisibility(View.GONE);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible();
	}


	/**
	 * Uses the platform EMAIL_ADDRESS pattern and requires the whole sequence to match, not just
	 * part of it.
	 */
	private boolean isEmailValid(CharSequence email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
