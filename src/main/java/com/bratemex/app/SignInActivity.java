package com.bratemex.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sign-in screen, opened by FragmentSelectCountry. Its own sign-in is not part of this app yet.
 */
public class SignInActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
