package com.bratemex.app;

import android.os.Bundle;

import com.bratemex.app.fragments.FragmentPaymentProcess;

/**
 * Hosts FragmentPaymentProcess, which reads this activity's intent extras.
 */
public class PaymentProcessesActivity extends FragmentHostActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		host(savedInstanceState, new FragmentPaymentProcess());
	}
}
