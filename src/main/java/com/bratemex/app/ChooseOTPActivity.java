package com.bratemex.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * OTP choice screen, opened by FragmentResetPassword. Its own content is not part of this app yet.
 */
public class ChooseOTPActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
