package com.bratemex.app;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bratemex.app.fragments.FragmentSelectCountry;

/**
 * The launcher: hosts FragmentSelectCountry in a frame made in code.
 */
public class SelectCountryActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.setId(R.id.main_fragment);
		setContentView(frame);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_fragment, new FragmentSelectCountry())
					.commit();
		}
	}
}
