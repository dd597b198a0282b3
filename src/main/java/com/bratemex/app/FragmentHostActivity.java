package com.bratemex.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * What the activities that host the screens share. The fragments ask for permissions and settings
 * through their activity (ActivityCompat.requestPermissions(activity, …)), so the results are
 * handed on to them.
 */
public class FragmentHostActivity extends AppCompatActivity {

	/**
	 * Shows the fragment in a frame made in code, R.id.main_fragment, unless it is being restored.
	 */
	protected void host(Bundle savedInstanceState, Fragment fragment) {
		FrameLayout frame = new FrameLayout(this);
		frame.setId(R.id.main_fragment);
		setContentView(frame);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.main_fragment, fragment).commit();
		}
	}

	/**
	 * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
	 */
	public void hideKeyboard() {
		View view = getCurrentFocus();
		if (view == null) {
			view = getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (Fragment fragment : getSupportFragmentManager().getFragments()) {
			fragment.onActivityResult(requestCode, resultCode, data);
		}
	}
}
