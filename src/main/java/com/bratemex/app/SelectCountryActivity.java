/*
 * Puts FragmentSelectCountry on screen through host(), so a recreated activity keeps the restored
 * fragment instead of stacking a second one.
 */
package com.bratemex.app;

import android.os.Bundle;

import com.bratemex.app.fragments.FragmentSelectCountry;

/**
 * The launcher: hosts FragmentSelectCountry.
 */
public class SelectCountryActivity extends FragmentHostActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		host(savedInstanceState, new FragmentSelectCountry());
	}
}
