package com.bratemex.app;

import android.os.Bundle;

import com.bratemex.app.fragments.FragmentPermissions;

/**
 * Hosts FragmentPermissions, which asks for permissions and settings through this activity.
 */
public class PermissionsActivity extends FragmentHostActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		host(savedInstanceState, new FragmentPermissions());
	}
}
