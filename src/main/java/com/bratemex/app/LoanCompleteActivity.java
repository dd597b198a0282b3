package com.bratemex.app;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Loan-complete screen, opened by FragmentPayment.goToLoanCompletePage(). Its own content is not
 * part of this app yet.
 */
public class LoanCompleteActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
