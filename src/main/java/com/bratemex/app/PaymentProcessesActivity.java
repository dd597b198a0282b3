package com.bratemex.app;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bratemex.app.fragments.FragmentPaymentProcess;

/**
 * Hosts FragmentPaymentProcess, which reads this activity's intent extras.
 */
public class PaymentProcessesActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout frame = new FrameLayout(this);
		frame.setId(R.id.main_fragment);
		setContentView(frame);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.main_fragment, new FragmentPaymentProcess())
					.commit();
		}
	}
}
