/*
 * Shows a payment-instructions screen filled from the host activity's intent extras: method,
 * amount, day count, user, device, and the USSD code, paybill, loan number and company used in the
 * instruction text. onCreateView keeps the activity, its application context and a prefs helper in
 * static fields. onViewCreated then reads the extras, truncates the day count, and calls
 * initViews, setViews and setUIListeners in that order, because setViews and the listeners use
 * views that initViews binds. Done tries to move MainActivity's pager to page 1 and then finishes
 * the activity; back only finishes it.
 */
package com.bratemex.app.fragments;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bratemex.app.GeneralCommands;
import com.bratemex.app.MainActivity;
import com.bratemex.app.PaymentProcessesActivity;
import com.bratemex.app.R;
import com.bratemex.app.constant.IWhereMyLocationConstants;
import com.bratemex.app.font.FirmaTextView;
import com.bratemex.app.prefs.StoreAndGetFromPrefs;
import com.bratemex.app.view.MaterialRippleLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class FragmentPaymentProcess extends Fragment implements IWhereMyLocationConstants {


	private View parentView;
	/**
	 * Static, so it is shared by every instance and replaced each time onCreateView runs.
	 */
	public static PaymentProcessesActivity parentActivity;
	MaterialRippleLayout backRips;
	MaterialRippleLayout bankPayDoneRips, bankPayCancelRips;
	MaterialRippleLayout thirdPartyPayDoneRips, thirdPartyPayCancelRips;
	MaterialRippleLayout mobilePayDoneRips, mobilePayCancelRips;
	RelativeLayout mobileTransfer;
	RelativeLayout thirdPartyTransfer;
	RelativeLayout btnDone;
	ImageView iconCopyPaga;
	FirmaTextView paymentInstructions;
	FirmaTextView textBankTransfer;
	String amount, method, userName, deviceName, pagaNumber, ussdCode, paybill,loanNumber,company;
	FirmaTextView textMobileTransfer, textUsername, textDevice, amountText, numberOfDaysText;
	FirmaTextView textThirdPartyTransfer;
	FirmaTextView textTransferMethod, textPagaNumber;
	double days;
	int numberOfDays;
	String totalDays;
	ImageView iconImage;

	static Context mContext;
	/**
	 * Rebuilt on every onCreateView from the application context; setViews reads the language
	 * preference through it.
	 */
	private static StoreAndGetFromPrefs storageObject;


	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		parentView = inflater.inflate(R.layout.fragment_payment_process, container, false);
		parentActivity = (PaymentProcessesActivity) getActivity();
		mContext = parentActivity.getApplicationContext();
		storageObject = new StoreAndGetFromPrefs(mContext);
		return parentView;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Without extras every string stays null and days stays 0.0, so the screen shows "0" with
		// the singular day label.
		Bundle b = requireActivity().getIntent().getExtras();
		if (b != null) {
			method = b.getString("method");
			amount = b.getString("amount");
			days = b.getDouble("numberOfDays");
			userName = b.getString("user");
			deviceName = b.getString("device");
			pagaNumber = b.getString("pagaNumber");
			ussdCode=b.getString("ussdCode");
			paybill=b.getString("paybill");
			loanNumber=b.getString("loanNumber");
			company=b.getString("company");
		}


		// Cuts the value to two decimals toward zero, e.g. 2.999 becomes 2.99, before the int cast
		// below drops the fraction (2.99 becomes 2).
		days = BigDecimal.valueOf(days)
				.setScale(2, RoundingMode.DOWN)
				.doubleValue();

		numberOfDays = (int) days;

		// Only counts above 1 take the plural label, so 0 and 1 (e.g. 1.5 truncated to 1) both
		// read as a single day.
		if (numberOfDays > 1) {
			totalDays = numberOfDays + " " + getString(R.string.days);
		} else {
			totalDays = numberOfDays + " " + getString(R.string.day);
		}


		initViews();

		setViews();

		setUIListeners();
	}


	private void initViews() {
		backRips = parentView.findViewById(R.id.backRips);


		textUsername = parentView.findViewById(R.id.textUsername);
		textDevice = parentView.findViewById(R.id.textDevice);
		amountText = parentView.findViewById(R.id.textAmount);
		numberOfDaysText = parentView.findViewById(R.id.textDays);
		iconImage = parentView.findViewById(R.id.iconImage);
		btnDone=parentView.findViewById(R.id.btnDone);
		paymentInstructions=parentView.findViewById(R.id.tv_instructions);
	}

	private void setViews() {



		// Only "mpesa" and "afrimoney" set an icon and instructions; any other method leaves both
		// as the layout defines them.
		if (method.equals("mpesa")) {
			// A stored language containing "rw" picks the _fr variant of the icon.
			if (storageObject.retrieveLanguageFromPrefs().contains("rw")){
				Glide.with(FragmentPaymentProcess.this)
						.load(R.drawable.ics_pay_via_fr).into(iconImage);
			}else {
				Glide.with(FragmentPaymentProcess.this)
						.load(R.drawable.ics_pay_via).into(iconImage);
			}
			// The string resource is filled with four format arguments in this order: USSD code,
			// paybill, loan number, company.
			paymentInstructions.setText(Html.fromHtml(getString(R.string.paympesa,ussdCode,paybill,loanNumber,company)));


		} else if (method.equals("afrimoney")) {
			if(storageObject.retrieveLanguageFromPrefs().contains("rw")) {
				Glide.with(FragmentPaymentProcess.this)
						.load(R.drawable.ics_icon_pay_afrimoney_fr).into(iconImage);
			}
			else {
				Glide.with(FragmentPaymentProcess.this)
						.load(R.drawable.ics_icon_pay_afrimoney).into(iconImage);
			}

			// Afrimoney uses the same paympesa instruction text with the same four arguments; only
			// the icon differs.
			paymentInstructions.setText(Html.fromHtml(getString(R.string.paympesa,ussdCode,paybill,loanNumber,company)));

		}

		// These four fields are set for every method, including ones with no matching branch
		// above.
		textUsername.setText(userName);
		textDevice.setText(deviceName);
		amountText.setText(amount);
		numberOfDaysText.setText(totalDays);


	}

	private void setUIListeners() {
		backRips.setOnClickListener(v -> goBack());


		btnDone.setOnClickListener(view -> {
			openHome();
		});


	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		isVisible();
	}




	/**
	 * Opens MainActivity with start_from set to "splash", delegating the launch to
	 * GeneralCommands.goToPage with false as its last argument.
	 */
	public void goToMainPage() {
		Intent mainIntent = new Intent(requireContext(), MainActivity.class);
		mainIntent.putExtra("start_from", "splash");
		GeneralCommands.goToPage(parentActivity, mainIntent, false);
	}

	private void openHome() {
		try{
			// The pager is a static field on MainActivity. Any exception here, e.g. when that
			// field has not been set, is printed so that goBack below still runs.
			MainActivity.viewPager.setCurrentItem(1);
		}catch (Exception e){
			e.printStackTrace();
		}

		goBack();


	}




	/**
	 * Puts the text on the system clipboard as a plain-text clip and confirms with a short toast.
	 * Both the service lookup and the toast use the static parentActivity.
	 */
	private void copyTextToClipboard(String text) {
		ClipboardManager clipboard = (ClipboardManager) parentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("Copied Text", text);
		clipboard.setPrimaryClip(clip);

		Toast.makeText(parentActivity, "Paga Number copied to clipboard!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Finishing the host activity closes this screen and returns to whatever activity lies beneath
	 * it in the task.
	 */
	public void goBack() {
		requireActivity().finish();
	}

}
