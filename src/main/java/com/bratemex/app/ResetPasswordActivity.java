/*
 * Puts FragmentResetPassword on screen through host(), which adds the fragment only on a fresh
 * start, not when state is restored.
 */
package com.bratemex.app;

import android.os.Bundle;

import com.bratemex.app.fragments.FragmentResetPassword;

/**
 * Hosts FragmentResetPassword.
 */
public class ResetPasswordActivity extends FragmentHostActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		host(savedInstanceState, new FragmentResetPassword());
	}
}
