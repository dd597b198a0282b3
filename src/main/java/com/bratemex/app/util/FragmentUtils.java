package com.bratemex.app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bratemex.app.MainActivity;

/**
 * Back-stack helpers for the topic screens.
 */
public class FragmentUtils {

	/**
	 * Pops the back stack the fragment belongs to. Callers pass a new, unattached instance, so
	 * then it is the running MainActivity's. Does nothing when there is none, when the stack is
	 * empty, or when the state is already saved.
	 */
	public static void safePopBackStack(Fragment fragment) {
		FragmentManager manager;
		if (fragment != null && fragment.isAdded()) {
			manager = fragment.getParentFragmentManager();
		} else if (MainActivity.getInstance() != null) {
			manager = MainActivity.getInstance().getSupportFragmentManager();
		} else {
			return;
		}
		if (!manager.isStateSaved() && manager.getBackStackEntryCount() > 0) {
			manager.popBackStack();
		}
	}
}
