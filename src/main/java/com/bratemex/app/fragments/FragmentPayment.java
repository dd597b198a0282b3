/*
 * Runs the loan repayment screen. It shows daily, weekly and monthly fees for the current asset
 * and lets the user set an amount with plan buttons, a day slider or typed text, all of which
 * write the shared payAmountValue and payDays. The user then picks a payer number and pays through
 * a push request, a USSD dial or a hand-off to PaymentProcessesActivity. onCreateView binds the
 * views, posts setData to fill fees and the asset spinner, and starts setDefaultConfigs, whose
 * Remote Config values pick the visible payment buttons, the slider settings and the change-number
 * panel. isProgrammaticChange stops the slider and the amount box from rewriting each other.
 */
package com.bratemex.app.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.ConfigUpdate;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;
import com.hbb20.CountryCodePicker;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.bratemex.app.GeneralCommands;
import com.bratemex.app.LoanCompleteActivity;
import com.bratemex.app.MainActivity;
import com.bratemex.app.PaymentProcessesActivity;
import com.bratemex.app.R;
import com.bratemex.app.constant.IWhereMyLocationConstants;
import com.bratemex.app.font.FirmaTextView;
import com.bratemex.app.mobileservices.GetData;
import com.bratemex.app.objects.AssetObject;
import com.bratemex.app.objects.LoanCompleteIconObject;
import com.bratemex.app.objects.ProvidersItem;
import com.bratemex.app.prefs.StoreAndGetFromPrefs;
import com.bratemex.app.util.FirebaseConfig;
import com.bratemex.app.util.ImageUtil;
import com.bratemex.app.util.PhoneNumberFormatter;
import com.bratemex.app.view.MaterialRippleLayout;
import com.ypyproductions.utils.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentPayment extends Fragment implements IWhereMyLocationConstants {
    /**
     * Static reference to the hosting activity, assigned in onCreateView; the static
     * goToLoanCompletePage depends on it, so it only works once a view has been created.
     */
    public static MainActivity parentActivity;
    private View parentView;
    RelativeLayout btnDaily, btnWeekly, btnMonthly, btnAccept, btnBack, btnPayMpesa, btnPayMtn, btnPayAirtel, directPayView, paybillView, btnMpesa,
            btnAirtel, btnMtn, mainContent;
    ScrollView maintenanceView;
    //linear
    LinearLayout paymentButtons, paymentWeight;
    //text views
    FirmaTextView dailyH, weeklyH, monthlyH, dailyAmount, weeklyAmount, monthlyAmount, dailyPaid, weeklyPaid, monthlyPaid, dailyAmountCurrency, weeklyAmountCurrency,
            monthlyAmountCurrency, myNumberText, otherNumberText, phoneNumberText;
    // all ripples
    MaterialRippleLayout mpesaRips, mtnRips, airtelRips, ussdMpesaRips, ussdTigoRips, ussdAirtelRips;
    EditText amountEditText, phoneNumberEditText, defaultPhoneNumberEditText;
    /**
     * Payer number sent with push payments and shown in the dialogs. It starts as the stored user
     * number and is reset to it by btnMyNumber and resetChangeNumber. A pay click overwrites it
     * with the full number from ccp or ccd.
     */
    String fromNumberValue = "";
    //Images
    ImageView weeklyCheck, monthlyCheck, dailyCheck, loadingGif, myNumberDiv, otherNumberDiv;
    /**
     * payOption is logged as "paymentDaysOption" and rewritten by each plan button; amount,
     * method, user, device and pagaNumber are filled only by the btnPayMpesa click.
     */
    String payOption = "daily", amount, method, user, device, pagaNumber;
    //relative views
    RelativeLayout loadingView, btnMyNumber, otherNumberView, btnOtherNumber, changeNumberView, btnChangeNumberClose, defaultNumberView, defaultNumberEditView,
            btnChangeNumber, assetRips;
    FirmaTextView defaultNumber, defaultModel;
    LinearLayout activeLoanView;
    RelativeLayout loanCompleteView;
    /**
     * Type name of the current asset; while empty, the btnPayAirtel and btnPayMtn clicks stop with
     * the "select asset" toast.
     */
    String payingFor = "";
    /**
     * Amount the dialogs display, log and pass to initiateSTKPayment. The slider, the debounced
     * text watcher, the plan buttons, the asset spinner and the pay buttons all write it.
     */
    double payAmountValue = 0;
    String itemPositionName = "";
    String loanNumber = "";
    /**
     * Once btnPayAirtel or btnPayMtn is clicked this holds the provider id returned by
     * setProvider, and it is logged under "paymentProvider" and in event names.
     */
    String paymentProvider = "safaricom"; // provider used in the payment
    ArrayList<AssetObject> listData;
    AssetObject currentAsset;
    CountryCodePicker ccp, ccd;
    static FirmaTextView headerTitle;
    Spinner listAssets;
    FirmaTextView loanCongratsText;
    ImageView loanCongratsImage;
    FirmaTextView choosePlan;
    FirmaTextView aboutContent;
    RelativeLayout btnPay30Days;
    SeekBar seekBar;
    private RelativeLayout rlMarker;
    LinearLayout sliderView, buttonRipView;
    /**
     * Last provider matched by setProvider. refreshPaymentOptions also calls setProvider, so these
     * hold whichever provider it matched last until a pay button selects its own provider again
     * before the confirm dialog reads them.
     */
    String paymentProviderID = "", paymentProviderName = "";
    /**
     * Taken from the current asset in onCreateView and sent with push payments and analytics.
     */
    String currencyCode = "RWF";
    /**
     * Set around every setText or setProgress made by code, so the slider listener and the amount
     * watcher skip changes they did not start, which would otherwise bounce values between them.
     */
    boolean isProgrammaticChange = false;
    //Arrays
    static ArrayAdapter<String> mAdapterAssets;
    /**
     * Static because the static setSwitch reads it; it is created in onCreateView before any view
     * set-up that reads preferences.
     */
    private static StoreAndGetFromPrefs storageObject;
    /**
     * Remote Config flag. When true, the editable default-number panel replaces the switch, and
     * both pay buttons require and use the number typed in defaultPhoneNumberEditText.
     */
    static boolean show_change_number_view;
    /**
     * True after btnOtherNumber is tapped; makes the pay buttons validate phoneNumberEditText and
     * take ccp's full number.
     */
    boolean isAnotherNumber = false;
    static LinearLayout switchView;
    /**
     * Application context, used for resources and toasts so that text lookups do not depend on a
     * live activity.
     */
    static Context mContext;

    // ONCreate

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        parentView = inflater.inflate(R.layout.fragment_payment, container, false);
        // The cast requires MainActivity as host; any other activity throws ClassCastException
        // here.
        parentActivity = (MainActivity) getActivity();
        mContext = parentActivity.getApplicationContext();
        // Must exist before setTranslatedButtonIcons and the phone-number set-up below, which all
        // read preferences through it.
        storageObject = new StoreAndGetFromPrefs(mContext);

        loadingView = parentView.findViewById(R.id.loadingItems);

        btnBack = parentView.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the main pager to its page with index 1.
                MainActivity.viewPager.setCurrentItem(1);
            }
        });

        // Placed after parentView and storageObject are assigned because it looks up icons in the
        // view and reads the stored language.
        setTranslatedButtonIcons();
        btnDaily = parentView.findViewById(R.id.btnDaily);
        btnWeekly = parentView.findViewById(R.id.btnWeekly);
        btnMonthly = parentView.findViewById(R.id.btnMonthly);
        dailyCheck = parentView.findViewById(R.id.dailyCheck);
        weeklyCheck = parentView.findViewById(R.id.weeklyCheck);
        monthlyCheck = parentView.findViewById(R.id.monthlyCheck);
        loadingGif = parentView.findViewById(R.id.loadingGif);
        btnChangeNumberClose = parentView.findViewById(R.id.btnChangeNumberClose);
        defaultModel = parentView.findViewById(R.id.defaultModel);

        loanCompleteView = (RelativeLayout) parentView.findViewById(R.id.loanCompleteView);
        activeLoanView = (LinearLayout) parentView.findViewById(R.id.activeLoanView);
        loanCongratsText = parentView.findViewById(R.id.loanCongratsText);
        loanCongratsImage = parentView.findViewById(R.id.loanCongratsImage);
        // Local image shown until a remote loan-complete icon is loaded for a closed loan.
        loanCongratsImage.setImageResource(R.drawable.ics_congrats);

        // Both fields refer to the same layout; refreshPaymentOptions sets the button weight sum
        // through paymentButtons.
        paymentButtons = parentView.findViewById(R.id.paymentWeight);
        paymentWeight = parentView.findViewById(R.id.paymentWeight);
        paybillView = parentView.findViewById(R.id.paybillView);
        directPayView = parentView.findViewById(R.id.directPayView);
        mpesaRips = parentView.findViewById(R.id.mpesaRips);
        airtelRips = parentView.findViewById(R.id.airtelRips);
        mtnRips = parentView.findViewById(R.id.mtnRips);
        ussdMpesaRips = parentView.findViewById(R.id.ussdMpesaRips);
        ussdAirtelRips = parentView.findViewById(R.id.ussdAirtelRips);
        ussdTigoRips = parentView.findViewById(R.id.ussdTigoRips);

        payingFor = "";
        phoneNumberText = parentView.findViewById(R.id.phoneNumberText);
        phoneNumberText.setText("+" + storageObject.retrieveUserPhoneNumberFromPrefs());
        PhoneNumberFormatter.applyFormattingToTextView(phoneNumberText,
                storageObject.retrieveUserPhoneNumberFromPrefs());
        // Captures the displayed, formatted number; openDialogUSSD inserts it into the "mpesa"
        // payment instructions.
        userNumber = phoneNumberText.getText().toString();

        btnMpesa = parentView.findViewById(R.id.btnMpesa);
        btnAirtel = parentView.findViewById(R.id.btnAirtel);
        btnPayMpesa = parentView.findViewById(R.id.btnPayMpesa);
        btnPayAirtel = parentView.findViewById(R.id.btnPayAirtel);
        btnPayMtn = parentView.findViewById(R.id.btnPayMtn);

        btnMpesa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the USSD instruction dialog with fixed arguments for this provider;
                // loanNumber is read at click time, so it follows later spinner selections.
                openDialogUSSD("mpesa", "*150*00#", "650880", loanNumber, "ACME LENDING rwanda.");

            }
        });

        btnAirtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDialogUSSD("airtel", "*501#", "650880", loanNumber, "ACME LENDING TZ.");

            }
        });

        dailyH = parentView.findViewById(R.id.dailyH);
        weeklyH = parentView.findViewById(R.id.weeklyH);
        monthlyH = parentView.findViewById(R.id.monthlyH);
        dailyAmountCurrency = parentView.findViewById(R.id.dailyAmountCurrency);
        weeklyAmountCurrency = parentView.findViewById(R.id.weeklyAmountCurrency);
        monthlyAmountCurrency = parentView.findViewById(R.id.monthlyAmountCurrency);
        myNumberText = parentView.findViewById(R.id.myNumberText);
        otherNumberText = parentView.findViewById(R.id.otherNumberText);
        assetRips = parentView.findViewById(R.id.assetRips);
        switchView = parentView.findViewById(R.id.switchView);
        seekBar = parentView.findViewById(R.id.seekBar);
        rlMarker = parentView.findViewById(R.id.rlMarker);
        btnPay30Days = parentView.findViewById(R.id.btnPay30Days);
        choosePlan = parentView.findViewById(R.id.choosePlan);
        sliderView = parentView.findViewById(R.id.sliderView);
        buttonRipView = parentView.findViewById(R.id.buttonRipView);
        ccp = parentView.findViewById(R.id.ccp);
        phoneNumberEditText = parentView.findViewById(R.id.phoneNumberEditText);
        headerTitle = parentView.findViewById(R.id.headerTitle);
        ccp.registerCarrierNumberEditText(phoneNumberEditText);
        ccp.setDefaultCountryUsingNameCode("CD");
        // Both country pickers write this same isPhoneNumberValid flag, so the last picker to
        // report wins; the pay buttons check text length rather than this flag.
        ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                isPhoneNumberValid = isValidNumber;
            }
        });

        fromNumberValue = storageObject.retrieveUserPhoneNumberFromPrefs();

        currentAsset = storageObject.retrieveCurrentAssetObjectFromPrefs();

        // With no saved current asset but a non-empty asset list, the first asset becomes current
        // and is read back from preferences, so currentAsset is the stored copy.
        if (currentAsset == null && storageObject.retrieveAssetObjectObjectsFromPrefs().size() > 0) {
            storageObject.saveCurrentAssetObjectToPrefs(storageObject.retrieveAssetObjectObjectsFromPrefs().get(0));
            currentAsset = storageObject.retrieveCurrentAssetObjectFromPrefs();
        }

        // If currentAsset is still null (no assets), the first getter throws and the empty catch
        // leaves loanNumber, currencyCode "RWF" and payingFor "" as they are; the null check below
        // only runs once those getters succeeded.
        try {
            loanNumber = currentAsset.getLoanNumber();
            currencyCode = currentAsset.getCurrencyCode();
            payingFor = "";
            if (currentAsset != null) {
                payingFor = currentAsset.getAssetTypeName();
                itemPositionName = payingFor;
            }
        } catch (Exception e) {

        }

        dailyAmount = parentView.findViewById(R.id.dailyAmount);
        weeklyAmount = parentView.findViewById(R.id.weeklyAmount);
        monthlyAmount = parentView.findViewById(R.id.monthlyAmount);
        dailyPaid = parentView.findViewById(R.id.dailyPaid);
        weeklyPaid = parentView.findViewById(R.id.weeklyPaid);
        monthlyPaid = parentView.findViewById(R.id.monthlyPaid);

        amountEditText = parentView.findViewById(R.id.amountEditText);
        btnMyNumber = parentView.findViewById(R.id.btnMyNumber);
        btnOtherNumber = parentView.findViewById(R.id.btnOtherNumber);
        myNumberDiv = parentView.findViewById(R.id.myNumberDiv);
        otherNumberDiv = parentView.findViewById(R.id.otherNumberDiv);
        otherNumberView = parentView.findViewById(R.id.otherNumberView);
        fromNumberValue = storageObject.retrieveUserPhoneNumberFromPrefs();

        /// change number views
        changeNumberView = parentView.findViewById(R.id.changeNumberView);
        defaultNumberView = parentView.findViewById(R.id.defaultNumberView);
        defaultNumberEditView = parentView.findViewById(R.id.defaultNumberEditView);
        btnChangeNumber = parentView.findViewById(R.id.btnChangeNumber);

        defaultNumber = parentView.findViewById(R.id.defaultNumber);

        ccd = parentView.findViewById(R.id.ccd);
        defaultPhoneNumberEditText = parentView.findViewById(R.id.defaultPhoneNumberEditText);
        ccd.registerCarrierNumberEditText(defaultPhoneNumberEditText);
        ccd.setDefaultCountryUsingNameCode("CD");
        ccd.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                isPhoneNumberValid = isValidNumber;
            }
        });

        fromNumberValue = storageObject.retrieveUserPhoneNumberFromPrefs();
        // Fills ccd and its edit box from the stored full number, so the change-number panel opens
        // showing the user's own number.
        ccd.setFullNumber(fromNumberValue);


        // Adds a leading zero to a non-empty national part that lacks one, e.g. "712345678"
        // becomes "0712345678"; resetChangeNumber repeats the same step.
        if (!defaultPhoneNumberEditText.getText().toString().isEmpty() && !defaultPhoneNumberEditText.getText().toString().startsWith("0")) {
            defaultPhoneNumberEditText.setText("0" + defaultPhoneNumberEditText.getText().toString());
        }
        defaultNumber.setText(fromNumberValue);

        defaultNumber.setText(fromNumberValue);
        // getAssetName returns a make and model summary, or the user's phone number when there is
        // no asset or no model name.
        defaultModel.setText(getAssetName(currentAsset));

        PhoneNumberFormatter.applyFormatting(defaultPhoneNumberEditText);
        PhoneNumberFormatter.applyFormattingToTextView(defaultNumber, storageObject.retrieveUserPhoneNumberFromPrefs());


        //SeekBar change
        //Listeners
        seekbarListener = new SeekBar.OnSeekBarChangeListener() {
            // Turns the slider position into an amount: 7 days uses the weekly fee, 30 days the
            // monthly fee, other positions multiply the daily fee, and 0 is treated as one day.
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
                // The marker label is updated before the guard below, so it also follows moves
                // made by code; positions above 1 use the plural string.
                String day = mContext.getResources().getString(R.string.day);
                String days = i > 1 ? mContext.getResources().getString(R.string.days) : day;
                updateMarker(seekBar, rlMarker, i + " " + days);

                // Moves made by code stop here and keep the amount that code already set.
                if (isProgrammaticChange) {
                    return;
                }

                // The first user move after the pay-30-days button was turned on only switches
                // that mode off and restyles the button. The amount keeps its previous value,
                // truncated to two decimals, and the next move recomputes it from the slider.
                if (isPayMonthly) {
                    btnPay30Days.setBackgroundResource(R.xml.rounded_list_button_stroke);
                    isPayMonthly = false;
                    payAmountValue = BigDecimal.valueOf(payAmountValue).setScale(2, RoundingMode.DOWN).doubleValue();

                    isProgrammaticChange = true;
                    amountEditText.setText("" + payAmountValue);
                    isProgrammaticChange = false;
                } else if (i > 0) {
                    // Weekly and monthly positions use their own fees rather than a multiple of
                    // the daily fee, e.g. with a daily fee of 500 position 10 gives 5000, while
                    // position 7 gives the weekly fee even if that differs from 3500.
                    if (i == 7) {
                        payDays = 7;
                        payAmountValue = weeklyFee;
                    } else if (i == 30) {
                        payDays = 30;
                        payAmountValue = monthlyFee;
                    } else {
                        payDays = i;
                        payAmountValue = dailyFee * payDays;
                    }

                    // RoundingMode.DOWN truncates, so 1234.567 becomes 1234.56.
                    payAmountValue = BigDecimal.valueOf(payAmountValue).setScale(2, RoundingMode.DOWN).doubleValue();

                    // The guard makes the amount box's watcher return at once, so it does not
                    // debounce and reparse this value back into the slider.
                    isProgrammaticChange = true;
                    amountEditText.setText("" + payAmountValue);
                    isProgrammaticChange = false;

                } else {
                    // Position 0 still charges one day's fee, so the amount never drops to zero
                    // from the slider.
                    payDays = 1.0; // Minimum payment days
                    payAmountValue = dailyFee;

                    payAmountValue = BigDecimal.valueOf(payAmountValue).setScale(2, RoundingMode.DOWN).doubleValue();

                    isProgrammaticChange = true;
                    amountEditText.setText("" + payAmountValue);
                    isProgrammaticChange = false;

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                rlMarker.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restores the plain button background at the end of a drag unless pay-30-days
                // mode is still on.
                if (!isPayMonthly) {
                    btnPay30Days.setBackgroundResource(R.xml.rounded_list_button_stroke);
                }
            }
        };

        seekBar.setOnSeekBarChangeListener(seekbarListener);

        // Created on the main thread in onCreateView, so the debounced parse below runs on the UI
        // thread and may touch views.
        final Handler handler = new Handler();
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text set by code, under the guard, is not reparsed.
                if (isProgrammaticChange) {
                    return;
                }

                // Debounce: each edit cancels the pending parse, so the parse only runs 500 ms
                // after the last keystroke; this handler serves only this watcher, so clearing all
                // of its messages is enough.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Grouping commas are removed first, so "1,500" parses as 1500; empty
                            // text leaves the amount and slider as they were.
                            String val = amountEditText.getText().toString().replace(",", "");
                            if (val.isEmpty()) {
                                return;
                            }

                            double inputAmount = Double.parseDouble(val);
                            double newProgress;
                            // Check if the entered amount matches a whole month or whole week payment
                            if (Math.abs(inputAmount - weeklyFee) < 0.1) { // 7 days
                                payDays = 7.0;
                                payAmountValue = weeklyFee;
                                newProgress = payDays;
                            } else if (Math.abs(inputAmount - monthlyFee) < 0.1) { // 30 days
                                payDays = 30.0;
                                payAmountValue = monthlyFee;
                                newProgress = payDays;
                            } else {
                                payDays = inputAmount / dailyFee;
                                payAmountValue = inputAmount;
                                newProgress = payDays;
                            }

                            // Truncates the fractional days and clamps them to at least 1, e.g.
                            // 4.5 gives position 4 and 0.4 gives 1.
                            int progress = (int) newProgress;
                            if (progress < 1) {
                                progress = 1;
                            }
                            // Beyond 30 days the slider maximum grows to the position plus 5, e.g.
                            // 40 days gives max 45. The listener is detached because setMax can
                            // report a changed position, which would recompute the amount from the
                            // slider.
                            if (progress > 30) {
                                seekBar.setOnSeekBarChangeListener(null);
                                seekBar.setMax(progress + 5); // Increased max by a bit for buffer
                                seekBar.setOnSeekBarChangeListener(seekbarListener);
                            } else {
                                // Shrinks the maximum back to 30 only when an earlier long amount
                                // had enlarged it.
                                if (seekBar.getMax() > 30 && progress <= 30) {
                                    seekBar.setOnSeekBarChangeListener(null);
                                    seekBar.setMax(30);
                                    seekBar.setOnSeekBarChangeListener(seekbarListener);
                                }
                            }

                            // Guarded so the listener only redraws the label and keeps the typed
                            // amount; the animated setProgress overload needs API level 24 (N).
                            isProgrammaticChange = true;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                seekBar.setProgress(progress, true);
                            } else {
                                seekBar.setProgress(progress);
                            }
                            isProgrammaticChange = false;
                            // The label uses the exact payDays rounded rather than the truncated
                            // position, so 4.5 days shows "5 days" while the thumb sits at 4.
                            setSliderText(payDays);

                        } catch (Exception e) {
                            // Non-numeric text throws NumberFormatException here and is printed,
                            // leaving the previous state unchanged.
                            e.printStackTrace();
                        }
                    }
                }, 500);
            }
        });


        btnChangeNumber.setOnClickListener(v -> {
            defaultNumberView.setVisibility(View.GONE);
            defaultNumberEditView.setVisibility(View.VISIBLE);
        });

        btnChangeNumberClose.setOnClickListener(v -> {
            // Closing the editor discards any typed number and shows the stored one again.
            resetChangeNumber();
        });

        // The thread only posts setData back to the view, so setData runs on the main thread after
        // onCreateView has returned and the views above are bound.
        new Thread(new Runnable() {
            @Override
            public void run() {
                parentView.post(new Runnable() {
                    @Override
                    public void run() {
                        setData();
                    }
                });
            }
        }).start();

        // Hands off to PaymentProcessesActivity instead of the in-app push flow; the activity
        // receives the raw text of amountEditText as its amount along with payDays.
        btnPayMpesa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty box is rejected here; the text is not parsed before the hand-off.
                if (amountEditText.getText().length() < 1) {
                    String errorMessage = mContext.getResources().getString(R.string.enteramount);
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                method = "mpesa";
                amount = "RWF. " + payAmountValue;
                numberOfDays = payDays;
                user = storageObject.retrieveUserNameFromPrefs();
                device = getAssetName(currentAsset);
                pagaNumber = storageObject.retrieveUserPagaNumberFromPrefs();
                showPaymentOptions(method, amountEditText.getText().toString(), payDays, user, device, pagaNumber, "650880", "150*00#");

                GeneralCommands.logEvent(parentActivity, "click_mpesa", "click_mpesa");
            }
        });

        // Check order: amount present, provider chosen (which sets paymentProviderID and
        // paymentProviderName for the dialogs), asset present, amount reparsed, then payer number
        // validated before the confirm dialog.
        btnPayAirtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (amountEditText.getText().length() < 1) {
                    String errorMessage = mContext.getResources().getString(R.string.enteramount);
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                paymentProvider = setProvider("airtel");
                if (payingFor == null || payingFor.equals("")) {
                    String errorMessage = mContext.getResources().getString(R.string.selectasset);
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    return;
                }

                // Reparses the box so an amount typed within the 500 ms debounce window is still
                // used; a parse failure keeps the previous payAmountValue.
                if (amountEditText.getText().toString().length() > 0) {
                    try {
                        payAmountValue = Double.parseDouble(amountEditText.getText().toString().replace(",", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // With another number selected, phoneNumberEditText needs at least 5 characters
                // and ccp's number is used. If the change-number panel is also shown, its box is
                // validated too and ccd's number replaces ccp's.
                if (isAnotherNumber) {
                    if (phoneNumberEditText.getText().length() < 5) {
                        // Clears any inline error on the field; the problem is reported by the
                        // toast instead.
                        phoneNumberEditText.setError(null);
                        String errorMessage = mContext.getResources().getString(R.string.entervalidphonenumber);
                        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        fromNumberValue = ccp.getFullNumber();

                        if (show_change_number_view) {
                            if (defaultPhoneNumberEditText.getText().length() < 5) {
                                defaultPhoneNumberEditText.setError(null);
                                String errorMessage = mContext.getResources().getString(R.string.entervalidphonenumber);
                                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                            } else {
                                fromNumberValue = ccd.getFullNumber();
                                openDialogConfirmPayment();
                            }
                        } else {
                            openDialogConfirmPayment();
                        }
                    }
                } else {
                    // Without another number, the editable default number from ccd is used when
                    // that panel is shown; otherwise fromNumberValue keeps the number set earlier.
                    if (show_change_number_view) {
                        if (defaultPhoneNumberEditText.getText().length() < 5) {
                            defaultPhoneNumberEditText.setError(null);
                            String errorMessage = mContext.getResources().getString(R.string.entervalidphonenumber);
                            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            fromNumberValue = ccd.getFullNumber();
                            openDialogConfirmPayment();
                        }
                    } else {
                        openDialogConfirmPayment();
                    }
                }
            }
        });

        // Same checks and number rules as btnPayAirtel, selecting the provider whose name contains
        // "mtn".
        btnPayMtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (amountEditText.getText().length() < 1) {
                    String errorMessage = mContext.getResources().getString(R.string.enteramount);
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                paymentProvider = setProvider("mtn");
                if (payingFor == null || payingFor.equals("")) {
                    String errorMessage = mContext.getResources().getString(R.string.selectasset);
                    Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    return;
                }

                if (amountEditText.getText().toString().length() > 0) {
                    try {
                        payAmountValue = Double.parseDouble(amountEditText.getText().toString().replace(",", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (isAnotherNumber) {
                    if (phoneNumberEditText.getText().length() < 5) {
                        phoneNumberEditText.setError(null);
                        String errorMessage = mContext.getResources().getString(R.string.entervalidphonenumber);
                        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        fromNumberValue = ccp.getFullNumber();

                        if (show_change_number_view) {
                            if (defaultPhoneNumberEditText.getText().length() < 5) {
                                defaultPhoneNumberEditText.setError(null);
                                String errorMessage = mContext.getResources().getString(R.string.entervalidphonenumber);
                                Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                            } else {
                                fromNumberValue = ccd.getFullNumber();
                                openDialogConfirmPayment();
                            }
                        } else {
                            openDialogConfirmPayment();
                        }
                    }
                } else {
                    if (show_change_number_view) {
                        if (defaultPhoneNumberEditText.getText().length() < 5) {
                            defaultPhoneNumberEditText.setError(null);
                            String errorMessage = mContext.getResources().getString(R.string.entervalidphonenumber);
                            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
                        } else {
                            fromNumberValue = ccd.getFullNumber();
                            openDialogConfirmPayment();
                        }
                    } else {
                        openDialogConfirmPayment();
                    }
                }
            }
        });

        btnMyNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myNumberDiv.setVisibility(View.VISIBLE);
                otherNumberDiv.setVisibility(View.GONE);
                otherNumberView.setVisibility(View.GONE);
                isAnotherNumber = false;
                // Returning to the user's own number restores the stored number as payer; the
                // highlighted label switches to the theme colour.
                fromNumberValue = storageObject.retrieveUserPhoneNumberFromPrefs();

                myNumberText.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                otherNumberText.setTextColor(mContext.getResources().getColor(R.color.white));

                GeneralCommands.logEvent(parentActivity, "click_pay_my_number", "click_pay_my_number");

            }
        });

        btnOtherNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myNumberDiv.setVisibility(View.GONE);
                otherNumberDiv.setVisibility(View.VISIBLE);
                otherNumberView.setVisibility(View.VISIBLE);
                // fromNumberValue is not changed here; the pay buttons read ccp's number at click
                // time.
                isAnotherNumber = true;

                myNumberText.setTextColor(mContext.getResources().getColor(R.color.white));
                otherNumberText.setTextColor(mContext.getResources().getColor(R.color.theme_color));


                GeneralCommands.logEvent(parentActivity, "click_pay_another_number", "click_pay_another_number");

            }
        });

        // setSwitch needs switchView, headerTitle and storageObject assigned above.
        // setPaymentOptions must attach the plan listeners before onResume's setIsVisible triggers
        // them with performClick.
        setSwitch();
        setPaymentOptions();

        // Remote Config is started off the UI thread; its fetch and update callbacks come back on
        // the main thread, where they update views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setDefaultConfigs();
                parentView.post(new Runnable() {
                    @Override
                    public void run() {

                    }
                });
            }
        }).start();

        return parentView;
    }

    /**
     * Chooses the payment button images by stored language: a language code containing "rw" gets
     * the alternate "mpesa" image. The stored language must be non-null, or contains throws.
     */
    private void setTranslatedButtonIcons() {
        ImageView airtel_icon = parentView.findViewById(R.id.iv_airtel);
        ImageView mpesa_icon = parentView.findViewById(R.id.iv_mpesa);
        ImageView mtn_icon = parentView.findViewById(R.id.iv_mtn);
        String lang = storageObject.retrieveLanguageFromPrefs();
        if (lang.contains("rw")) {
            //lang is rw
            Glide
                    .with(this)
                    .load(R.drawable.ics_pay_via_fr)
                    .into(mpesa_icon);

            Glide
                    .with(this)
                    .load(R.drawable.ics_rect_mtn)
                    .into(mtn_icon);
        } else {
            Glide
                    .with(this)
                    .load(R.drawable.ics_pay_via)
                    .into(mpesa_icon);

            Glide
                    .with(this)
                    .load(R.drawable.ics_rect_mtn)
                    .into(mtn_icon);
        }
    }

    // LIFECYCLE
    private void resetChangeNumber() {
        // Restores both pickers and boxes to the stored number with the same leading-zero rule,
        // then shows the read-only number view. Runs from the close button and from onPause, so
        // leaving the page drops unsaved edits; any exception is printed and ignored.
        try {
            fromNumberValue = storageObject.retrieveUserPhoneNumberFromPrefs();
            ccd.setFullNumber(fromNumberValue);
            ccp.setFullNumber(fromNumberValue);

            if (!defaultPhoneNumberEditText.getText().toString().isEmpty()
                    && !defaultPhoneNumberEditText.getText().toString().startsWith("0")) {
                defaultPhoneNumberEditText.setText("0" + defaultPhoneNumberEditText.getText().toString());
            }

            if (!phoneNumberEditText.getText().toString().isEmpty()
                    && !phoneNumberEditText.getText().toString().startsWith("0")) {
                phoneNumberEditText.setText("0" + phoneNumberEditText.getText().toString());
            }

            defaultNumberView.setVisibility(View.VISIBLE);
            defaultNumberEditView.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        GeneralCommands.logEvent(parentActivity, "view_payment_page",
                "view_payment_page");
        setIsVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing is_from_home_page here means the next visit uses the slider defaults unless the
        // home page sets it again.
        setIsInvisible();
        resetChangeNumber();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // configUpdates stays null until the background thread in onCreateView has registered the
        // listener; removing it stops config updates from touching views of a destroyed layout.
        if (configUpdates != null) configUpdates.remove();
    }

    /**
     * Arriving from the home page with source "daily", "weekly" or "monthly" clicks that plan
     * button, which sets the amount, days and slider. Any other source leaves the values
     * unchanged. Otherwise the slider starts at slider_default days over slider_max_value stops.
     */
    public void setIsVisible() {

        // Load initial state
        isPayMonthly = false;
        if (MainActivity.is_from_home_page) {
            if (MainActivity.is_source.equals("daily")) {
                payDays = 1;
                payAmountValue = dailyFee;

                btnDaily.performClick();
            } else if (MainActivity.is_source.equals("weekly")) {
                payDays = 7;
                payAmountValue = weeklyFee;

                btnWeekly.performClick();

            } else if (MainActivity.is_source.equals("monthly")) {
                payDays = 30;
                payAmountValue = monthlyFee;

                btnMonthly.performClick();
            }
        } else {
            // e.g. slider_default 3, max 7 and a daily fee of 500 give an amount of 1500.0 with
            // the thumb at 3. These calls are not guarded, so the slider listener and the amount
            // watcher also process them.
            payDays = slider_default;
            seekBar.setMax((int) slider_max_value);

            payAmountValue = dailyFee * payDays;

            amountEditText.setText("" + payAmountValue);
            seekBar.setProgress((int) payDays);

        }

        // Only the hint text and the slider's visibility depend on this call; see showSliderView
        // for the conditions.
        showSliderView(payDays, slider_max_value);
    }


    public void setIsInvisible() {
        // Cleared on pause so a later visit does not reuse the home page's plan choice.
        MainActivity.is_from_home_page = false;
    }

    // SetUp Data
    public void setData() {
        // FEE

        if (currentAsset != null) {
            try {
                // Fees are stored as strings on the asset; a non-numeric value throws, leaving
                // later fees and labels unset. The labels show the double's text with commas, e.g.
                // 1500.0 is formatted from "1500.0".
                dailyFee = Double.parseDouble(currentAsset.getDailyPayment());
                weeklyFee = Double.parseDouble(currentAsset.getWeeklyPayment());
                monthlyFee = Double.parseDouble(currentAsset.getMonthlyPayment());

                dailyAmount.setText(GeneralCommands.fixCommas("" + dailyFee));
                weeklyAmount.setText(GeneralCommands.fixCommas("" + weeklyFee));
                monthlyAmount.setText(GeneralCommands.fixCommas("" + monthlyFee));

                // The code "RWF" is shown as "Rwf. " and any other currency code as it is.
                dailyAmountCurrency.setText(currentAsset.getCurrencyCode().equals("RWF") ? "Rwf. " : currentAsset.getCurrencyCode());
                weeklyAmountCurrency.setText(currentAsset.getCurrencyCode().equals("RWF") ? "Rwf. " : currentAsset.getCurrencyCode());
                monthlyAmountCurrency.setText(currentAsset.getCurrencyCode().equals("RWF") ? "Rwf. " : currentAsset.getCurrencyCode());

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // The asset picker only appears when more than one asset is stored.
        if (storageObject.retrieveAssetObjectObjectsFromPrefs().size() > 1) {
            assetRips.setVisibility(View.VISIBLE);

        } else {
            assetRips.setVisibility(View.GONE);
        }

        String currentLangCode = storageObject.retrieveLanguageFromPrefs();

        // Change locale settings in the app.
        Locale locale = new Locale(currentLangCode);
        // Applies the stored language as the default locale and to the app resources, so later
        // getString calls through mContext use it.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        mContext.getResources().updateConfiguration(config, parentActivity.getBaseContext().getResources().getDisplayMetrics());

        listAssets = parentView.findViewById(R.id.listAssets);
        // getListDataAsset also reloads listData, so spinner positions and listData indexes refer
        // to the same order.
        mAdapterAssets = new ArrayAdapter<>(parentActivity, R.layout.spinner_item, getListDataAsset());
        mAdapterAssets.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        listAssets.setAdapter(mAdapterAssets);
        selectAsset();

        listAssets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                boolean isLoanCompleted = false;

                // Spinner positions index listData directly, which holds because the adapter was
                // built from the same list.
                AssetObject model = listData.get(position);

                JSONObject dataObject = new JSONObject();

                try {
                    dataObject.put("assetLoanNumber", model.getLoanNumber());
                    dataObject.put("assetName", model.getAssetTypeName());
                    dataObject.put("assetTypeId", model.getAssetTypeId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                GeneralCommands.logEventObject(parentActivity, "selected_asset_option",
                        "selected_asset_option", dataObject);

                // The choice is saved as the current asset, so selectAsset and later visits start
                // from it.
                storageObject.saveCurrentAssetObjectToPrefs(model);

                currentAsset = model;
                loanNumber = currentAsset.getLoanNumber();

                payingFor = currentAsset.getAssetTypeName();
                itemPositionName = payingFor;

                try {
                    // The amount resets to one day's fee, but amountEditText is not updated here,
                    // so the box can show a different figure until the next plan, slider or typed
                    // change.
                    payAmountValue = Double.parseDouble(currentAsset.getDailyPayment());
                    dailyFee = Double.parseDouble(currentAsset.getDailyPayment());
                    weeklyFee = Double.parseDouble(currentAsset.getWeeklyPayment());
                    monthlyFee = Double.parseDouble(currentAsset.getMonthlyPayment());

                    dailyAmount.setText(GeneralCommands.fixCommas("" + dailyFee));
                    weeklyAmount.setText(GeneralCommands.fixCommas("" + weeklyFee));
                    monthlyAmount.setText(GeneralCommands.fixCommas("" + monthlyFee));

                    dailyAmountCurrency.setText(currentAsset.getCurrencyCode().equals("RWF") ? "Rwf. " : currentAsset.getCurrencyCode());
                    weeklyAmountCurrency.setText(currentAsset.getCurrencyCode().equals("RWF") ? "Rwf. " : currentAsset.getCurrencyCode());
                    monthlyAmountCurrency.setText(currentAsset.getCurrencyCode().equals("RWF") ? "Rwf. " : currentAsset.getCurrencyCode());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The type id is compared as text; only type "4" keeps the slider's current
                // visibility, and every other type hides it and shows the plan buttons.
                if (model != null && ("" + model.getAssetTypeId()).equals("4")) {

                } else {
                    sliderView.setVisibility(View.GONE);
                    buttonRipView.setVisibility(View.VISIBLE);
                }

                // A loan status containing "closed" in any case switches to the loan-complete
                // view.
                if (model.getLoanStatus().toLowerCase().contains("closed")) {
                    isLoanCompleted = true;
                }

                if (isLoanCompleted) {
                    String loanCompleteText = model.getVehicleMakeName() + " | " + model.getVehicleModelName();
                    // Concatenation turns a null make or model into the text "null", so e.g. null
                    // make and model "X1" give "null | X1", which is replaced with an empty label.
                    loanCompleteText = !loanCompleteText.toLowerCase().contains("null") ? loanCompleteText : "";

                    activeLoanView.setVisibility(View.GONE);
                    loanCompleteView.setVisibility(View.VISIBLE);
                    loanCongratsText.setVisibility(View.VISIBLE);

                    loanCongratsText.setText(mContext.getResources().getString(R.string.loancompletetext, loanCompleteText));

                    LoanCompleteIconObject loanCompleteIconObject = storageObject.retrieveCurrentLoanCompleteIconObjectFromPrefs();
                    if (loanCompleteIconObject != null && loanCompleteIconObject.getImage_url() != null) {
                        loanCongratsImage.setVisibility(View.VISIBLE);

                        String imageUrl = loanCompleteIconObject.getImage_url();
                        String imageUrlFr = loanCompleteIconObject.getImage_url_sw();
                        // Language "rw" selects the image_url_sw variant; any other language
                        // selects image_url.
                        String url = storageObject.retrieveLanguageFromPrefs().equals("rw") ? imageUrlFr : imageUrl;

                        // A "gif" type loads as a looping animation. If that load fails, the same
                        // URL is tried as a still image, and if that fails too the local congrats
                        // image is shown.
                        if (loanCompleteIconObject.getType().equalsIgnoreCase("gif")) {
                            String finalUrlData = url;
                            Glide.with(parentActivity)
                                    .asGif()
                                    .load(url)
                                    .listener(new RequestListener<GifDrawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                            ImageUtil.displayImage(loanCongratsImage, finalUrlData, new ImageLoadingListener() {
                                                @Override
                                                public void onLoadingStarted(String imageUri, View view) {

                                                }

                                                @Override
                                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                                    ((ImageView) view).setImageResource(R.drawable.ics_congrats);
                                                }

                                                @Override
                                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                                }

                                                @Override
                                                public void onLoadingCancelled(String imageUri, View view) {

                                                }
                                            });

                                            // Returning false lets Glide go on to notify the
                                            // target as usual after this fallback has started.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .into(new CustomTarget<GifDrawable>() {
                                        @Override
                                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                                            loanCongratsImage.setImageDrawable(resource);
                                            // Loop forever
                                            resource.setLoopCount(-1);
                                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                                @Override
                                                public void onAnimationEnd(Drawable drawable) {
                                                    super.onAnimationEnd(drawable);
                                                }
                                            });

                                            // Start the GIF manually
                                            resource.start();
                                        }

                                        @Override
                                        public void onLoadCleared(@Nullable Drawable placeholder) {
                                        }
                                    });
                        } else {
                            ImageUtil.displayImage(loanCongratsImage, url, new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {

                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    ((ImageView) view).setImageResource(R.drawable.ics_congrats);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                }

                                @Override
                                public void onLoadingCancelled(String imageUri, View view) {

                                }
                            });
                        }
                    } else {
                        // Without a configured remote icon the local congrats image is used.
                        loanCongratsImage.setImageResource(R.drawable.ics_congrats);
                    }
                } else {
                    activeLoanView.setVisibility(View.VISIBLE);
                    loanCompleteView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Toggles pay-30-days mode: the first tap selects the monthly plan, the next selects the
        // daily plan. The flag is set before performClick, and the slider listener clears it on
        // the next user drag.
        btnPay30Days.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isPayMonthly) {
                    isPayMonthly = true;
                    btnMonthly.performClick();

                    btnPay30Days.setBackgroundResource(R.xml.rounded_list_button_orange_light);
                } else {
                    isPayMonthly = false;
                    btnDaily.performClick();
                    btnPay30Days.setBackgroundResource(R.xml.rounded_list_button_stroke);
                }
            }
        });
    }

    /**
     * The value from retrievePayOtherConfigFromPrefs also serves as the other-number limit in
     * openDialogConfirmPayment; 0 hides the number switch and header. Any other value shows the
     * switch unless the change-number panel replaces it. Static so config code can call it; it
     * does nothing until storageObject and switchView exist.
     */
    public static void setSwitch() {
        if (storageObject != null && switchView != null) {
            if (storageObject.retrievePayOtherConfigFromPrefs() == 0) {
                switchView.setVisibility(View.GONE);
                headerTitle.setVisibility(View.GONE);
            } else {
                if (!show_change_number_view) {
                    switchView.setVisibility(View.VISIBLE);
                }
                storageObject.retrieveAssetObjectObjectsFromPrefs().size();
            }
        }

    }

    /**
     * Each plan button highlights itself, greys the other two, writes amount, days and option,
     * resets the slider under the guard and logs its fee. The amount setText is unguarded, so the
     * watcher reparses it 500 ms later and maps it back to the same days.
     */
    public void setPaymentOptions() {
        btnDaily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDaily.setBackgroundResource(R.xml.rounded_list_button_orange_light);
                dailyH.setTextColor(mContext.getResources().getColor(R.color.white));
                dailyAmount.setTextColor(mContext.getResources().getColor(R.color.white));
                dailyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.white));
                dailyPaid.setTextColor(mContext.getResources().getColor(R.color.white));
                dailyCheck.setVisibility(View.VISIBLE);

                payAmountValue = dailyFee;
                // The box receives the double's text, e.g. "500.0", which the watcher parses
                // without trouble.
                amountEditText.setText("" + payAmountValue);
                payOption = "daily";
                payDays = 1.0;
                // The daily plan resets the slider to 7 stops on stop 1. Both calls are guarded:
                // setMax also reports the old stop to the slider listener, which would replace
                // this plan's amount and days.
                isProgrammaticChange = true;
                seekBar.setMax(7); // Reset max to 7 when daily is selected
                seekBar.setProgress((int) payDays);
                isProgrammaticChange = false;

                btnWeekly.setBackgroundResource(R.xml.rounded_list_button_grey);
                weeklyH.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyAmount.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyPaid.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyCheck.setVisibility(View.GONE);

                btnMonthly.setBackgroundResource(R.xml.rounded_list_button_grey);
                monthlyH.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyAmount.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyPaid.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyCheck.setVisibility(View.GONE);

                JSONObject dataObject = new JSONObject();

                try {
                    dataObject.put("dailyAmount", dailyFee);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                GeneralCommands.logEventObject(parentActivity, "click_pay_daily",
                        "click_pay_daily", dataObject);

            }
        });

        btnWeekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDaily.setBackgroundResource(R.xml.rounded_list_button_grey);
                dailyH.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyAmount.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyPaid.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyCheck.setVisibility(View.GONE);

                payAmountValue = weeklyFee;
                amountEditText.setText("" + payAmountValue);
                payOption = "weekly";
                payDays = 7.0;
                // Weekly uses 7 stops with the thumb at the last one; guarded for the same reason
                // as the daily plan.
                isProgrammaticChange = true;
                seekBar.setMax(7); // Reset max to 7 when weekly is selected
                seekBar.setProgress((int) payDays);
                isProgrammaticChange = false;

                btnWeekly.setBackgroundResource(R.xml.rounded_list_button_orange_light);
                weeklyH.setTextColor(mContext.getResources().getColor(R.color.white));
                weeklyAmount.setTextColor(mContext.getResources().getColor(R.color.white));
                weeklyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.white));
                weeklyPaid.setTextColor(mContext.getResources().getColor(R.color.white));
                weeklyCheck.setVisibility(View.VISIBLE);

                btnMonthly.setBackgroundResource(R.xml.rounded_list_button_grey);
                monthlyH.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyAmount.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyPaid.setTextColor(mContext.getResources().getColor(R.color.black));
                monthlyCheck.setVisibility(View.GONE);
                JSONObject dataObject = new JSONObject();

                try {
                    dataObject.put("weeklyAmount", weeklyFee);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                GeneralCommands.logEventObject(parentActivity, "click_pay_weekly",
                        "click_pay_weekly", dataObject);

            }
        });

        btnMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDaily.setBackgroundResource(R.xml.rounded_list_button_grey);
                dailyH.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyAmount.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyPaid.setTextColor(mContext.getResources().getColor(R.color.black));
                dailyCheck.setVisibility(View.GONE);

                payAmountValue = monthlyFee;
                amountEditText.setText("" + payAmountValue);
                payOption = "monthly";
                payDays = 30.0;
                // Monthly uses 30 stops with the thumb at the end, matching the slider listener's
                // 30-day case.
                isProgrammaticChange = true;
                seekBar.setMax(30); // Reset max to 30 when monthly is selected
                seekBar.setProgress((int) payDays);
                isProgrammaticChange = false;

                btnWeekly.setBackgroundResource(R.xml.rounded_list_button_grey);
                weeklyH.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyAmount.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyPaid.setTextColor(mContext.getResources().getColor(R.color.black));
                weeklyCheck.setVisibility(View.GONE);

                btnMonthly.setBackgroundResource(R.xml.rounded_list_button_orange_light);
                monthlyH.setTextColor(mContext.getResources().getColor(R.color.white));
                monthlyAmount.setTextColor(mContext.getResources().getColor(R.color.white));
                monthlyAmountCurrency.setTextColor(mContext.getResources().getColor(R.color.white));
                monthlyPaid.setTextColor(mContext.getResources().getColor(R.color.white));
                monthlyCheck.setVisibility(View.VISIBLE);

                JSONObject dataObject = new JSONObject();

                try {
                    dataObject.put("monthlyAmount", monthlyFee);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                GeneralCommands.logEventObject(parentActivity, "click_pay_monthly",
                        "click_pay_monthly", dataObject);
            }
        });

    }

    /**
     * Inserts a comma before every third character counted from the right, e.g. "1234567" becomes
     * "1,234,567" and "123" stays "123"; every character counts, digit or not.
     */
    private String fixCommas(String rawAmount) {
        String amount = "";
        int cont = 0;
        for (int i = rawAmount.length() - 1; i >= 0; i--) {
            amount = rawAmount.charAt(i) + amount;
            cont++;
            if (cont % 3 == 0 && i > 0) {
                amount = "," + amount;
            }
        }
        return amount;
    }

    /**
     * Bottom sheet whose back button goes back in the activity. Continue dismisses it and, when
     * the amount text is an integer of at least two characters, truncates payAmountValue to two
     * decimals.
     */
    public void openDialogSelectPaymentMethod() {

        View inflatedView = parentActivity.getLayoutInflater().inflate(R.layout.dialog_content_select_payment_method, null);

        final DialogPlus dialog = new DialogPlus.Builder(parentActivity).setContentHolder(
                        new ViewHolder(inflatedView))
                .setGravity(DialogPlus.Gravity.BOTTOM)
                .setBackgroundColorResourceId(R.color.transparent).setCancelable(true)
                .create();
        View view = dialog.getHolderView();

        final RelativeLayout btnContinue = view.findViewById(R.id.btnContinue);
        final RelativeLayout btnBackkk = view.findViewById(R.id.btnBack);
        final RelativeLayout btnMpesa = view.findViewById(R.id.btnMpesa);

        btnBackkk.setOnClickListener(view1 -> parentActivity.onBackPressed());
        btnContinue.setOnClickListener(view1 -> {
            dialog.setDismiss();
            // "500" passes and is truncated, while "5" (too short) or "500.0" (not an integer for
            // Scanner) leaves the amount untouched.
            if (amountEditText.getText().length() <= 1 || !isInteger(amountEditText.getText().toString())) {
            } else {
                try {
                    payAmountValue = BigDecimal.valueOf(payAmountValue)
                            .setScale(2, RoundingMode.DOWN)
                            .doubleValue();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }

    /**
     * Shows the amount, currency and payer number for the provider chosen by setProvider, and logs
     * the attempt. Confirm opens the processing dialog. Paying from a number other than the stored
     * one is limited by a count that resets each 24 hours.
     */
    public void openDialogConfirmPayment() {
        View inflatedView = parentActivity.getLayoutInflater().inflate(R.layout.dialog_content_confirm_payment, null);

        final DialogPlus dialog = new DialogPlus.Builder(parentActivity)
                .setContentHolder(new ViewHolder(inflatedView))
                .setGravity(DialogPlus.Gravity.BOTTOM)
                .setBackgroundColorResourceId(R.color.black)
                .setCancelable(true)
                .create();

        View view = dialog.getHolderView();
        ImageView payIcon = (ImageView) view.findViewById(R.id.payIcon);
        RelativeLayout loadingItems = (RelativeLayout) view.findViewById(R.id.loadingItems);
        RelativeLayout btnCancel = (RelativeLayout) view.findViewById(R.id.btnCancel);
        RelativeLayout btnConfirm = (RelativeLayout) view.findViewById(R.id.btnConfirm);
        RelativeLayout btnSuccess = (RelativeLayout) view.findViewById(R.id.btnSuccess);
        FirmaTextView errorText = view.findViewById(R.id.errorText);
        FirmaTextView payAmount = view.findViewById(R.id.payAmount);
        FirmaTextView fromNumber = view.findViewById(R.id.fromNumber);
        FirmaTextView payCurrency = view.findViewById(R.id.payCurrency);
        RelativeLayout iconView = view.findViewById(R.id.iconView);
        RelativeLayout limitView = view.findViewById(R.id.limitView);

        // Shows the limit notice when the amount is below one day's fee, e.g. 300 against a daily
        // fee of 500.
        if (payAmountValue < dailyFee) {
            limitView.setVisibility(View.VISIBLE);
        } else {
            limitView.setVisibility(View.GONE);
        }

        // Provider names are matched case-insensitively by substring, tried in the order "mtn",
        // "airtel", "tigo"; no match hides the icon.
        if (paymentProviderName.toLowerCase().contains("mtn")) {
            iconView.setVisibility(View.VISIBLE);
            payIcon.setImageResource(R.drawable.ics_rect_mtn);
            iconView.setBackgroundResource(R.xml.rounded_list_transparent_yellow_stroke);
            payIcon.setColorFilter(ContextCompat.getColor(parentActivity, R.color.white), PorterDuff.Mode.SRC_IN);
        } else if (paymentProviderName.toLowerCase().contains("airtel")) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(R.xml.rounded_list_transparent_red_stroke);
            payIcon.setImageResource(R.drawable.ics_rect_airtel);
        } else if (paymentProviderName.toLowerCase().contains("tigo")) {
            iconView.setVisibility(View.VISIBLE);
            payIcon.setImageResource(R.drawable.ics_mixx_payment_trans);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // Needs a non-null currentAsset; the pay buttons only get here when payingFor, taken from
        // an asset, is non-empty. "Rwf." is upper-cased with Locale.ROOT to "RWF.".
        payCurrency.setText((currentAsset.getCurrencyCode().equals("RWF") ? "Rwf." : currentAsset.getCurrencyCode()).toUpperCase(java.util.Locale.ROOT));
        payAmount.setText(GeneralCommands.fixCommas(" " + payAmountValue));
        fromNumber.setText(fromNumberValue);

        PhoneNumberFormatter.applyFormattingToTextView(fromNumber, fromNumberValue);

        JSONObject dataObject = new JSONObject();

        try {
            dataObject.put("loanNumber", loanNumber);
            dataObject.put("currency", currencyCode);
            dataObject.put("value", payAmountValue);
            dataObject.put("amount", "" + payAmountValue);
            dataObject.put("paymentProvider", paymentProvider);
            dataObject.put("fromNumberValue", fromNumberValue);
            dataObject.put("paymentDaysOption", payOption);
            // Any provider name without "airtel" is reported as "mtn".
            dataObject.put("pay_option", paymentProviderName.toLowerCase().contains("airtel") ? "airtel" : "mtn");

        } catch (JSONException e) {
            // JSONObject.put rejects NaN or infinite doubles, and such a value surfaces here as a
            // RuntimeException.
            throw new RuntimeException(e);
        }

        GeneralCommands.logEventObject(parentActivity, "click_pay_button_" + paymentProvider,
                "click_pay_button_" + paymentProvider, dataObject);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.setDismiss();

                openDialogProcessingPayment();
            }
        });

        // Other-number limit. Below the limit, the count goes up and the time is stamped when this
        // dialog opens, not on confirm. At the limit within 24 hours, a support error is shown and
        // confirm only dismisses. After 24 hours, count and window reset and this payment is
        // allowed without being counted. e.g. limit 3, count 3, last stamp 10 hours ago blocks; 30
        // hours ago resets.
        if (!fromNumberValue.equals(storageObject.retrieveUserPhoneNumberFromPrefs())) {
            if (storageObject.retrieveOtherNumberCountFromPrefs() >= storageObject.retrievePayOtherConfigFromPrefs()) {
                loadingItems.setVisibility(View.VISIBLE);

                long paymentTimestampMillis = storageObject.retrievePaymentTimeStampFromPrefs();

                // Arguments are stored stamp then now, so a positive difference of at least 24
                // whole hours counts as passed.
                if (!check24HoursPassed(paymentTimestampMillis, System.currentTimeMillis())) {
                    GetData data = new GetData();
                    data.initialize(parentActivity, loadingItems);

                    data.problemLoading(mContext.getResources().getString(R.string.maxpayforanother), 400);
                    errorText.setTextColor(mContext.getResources().getColor(R.color.theme_orange));
                    dialog.setDialogCancelable(true);

                    RelativeLayout resultError = loadingItems.findViewById(R.id.resultError);
                    RelativeLayout resultErrorSupport = loadingItems.findViewById(R.id.resultErrorSupport);
                    RelativeLayout btnFailedSupport = loadingItems.findViewById(R.id.btnFailedSupport);
                    FirmaTextView errorTextSupport = loadingItems.findViewById(R.id.errorTextSupport);

                    resultError.setVisibility(View.GONE);
                    resultErrorSupport.setVisibility(View.VISIBLE);

                    errorTextSupport.setText(mContext.getResources().getString(R.string.maxpayforanother));

                    btnFailedSupport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.setDismiss();
                        }
                    });

                    btnSuccess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });

                    // Replaces the listener set above, so Confirm only closes the sheet while the
                    // limit applies.
                    btnConfirm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                } else {
                    storageObject.savePaymentTimestampToPrefsToPrefs(System.currentTimeMillis());
                    storageObject.saveOtherNumberCountToPrefs(0);
                }
            } else {
                storageObject.increaseOtherNumberCountToPrefs();
                long currentTimestampMillis = System.currentTimeMillis();
                storageObject.savePaymentTimestampToPrefsToPrefs(currentTimestampMillis);
            }
        }

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Starts a push payment through GetData and reacts to the confirmation result. "SUCCESSFUL"
     * offers Done and plays the win animation. "PENDING" runs a countdown followed by a manual
     * re-check. "FAILED" shows a retry message. Any other or null result changes nothing.
     */
    public void openDialogProcessingPayment() {
        View inflatedView = parentActivity.getLayoutInflater().inflate(R.layout.dialog_content_process_payment, null);

        final DialogPlus dialog = new DialogPlus.Builder(parentActivity)
                .setContentHolder(new ViewHolder(inflatedView))
                .setGravity(DialogPlus.Gravity.BOTTOM)
                .setBackgroundColorResourceId(R.color.transparent)
                .setCancelable(true)
                .create();

        View view = dialog.getHolderView();

        ImageView progressWheel = view.findViewById(R.id.progressWheel);
        try {
            Glide.with(parentActivity)
                    .asGif()
                    .load(R.drawable.loader)
                    .into(progressWheel);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RelativeLayout loadingView = view.findViewById(R.id.loadingItems);

        RelativeLayout btnSuccess = loadingView.findViewById(R.id.btnSuccess);
        FirmaTextView btnSuccessText = loadingView.findViewById(R.id.btnSuccessText);

        FirmaTextView errorTitleText = loadingView.findViewById(R.id.errorTextHeader);
        FirmaTextView errorText = loadingView.findViewById(R.id.errorText);
        FirmaTextView btnErrorText = loadingView.findViewById(R.id.btnErrorText);

        RelativeLayout activeview = view.findViewById(R.id.activeView);
        RelativeLayout counterView = view.findViewById(R.id.pendingCounterView);


        FirmaTextView counterText = view.findViewById(R.id.counterText);
        ImageView progressWheelWallet = view.findViewById(R.id.progressWheelWallet);
        RelativeLayout btnConfirmPayment = view.findViewById(R.id.btnConfirmPayment);
        MaterialRippleLayout confirmRips = view.findViewById(R.id.confirmRips);

        FirmaTextView payAmount = view.findViewById(R.id.payAmount);
        FirmaTextView payCurrency = view.findViewById(R.id.payCurrency);
        FirmaTextView fromNumber = view.findViewById(R.id.fromNumber);
        RelativeLayout iconView = view.findViewById(R.id.iconView);
        ImageView payIcon = view.findViewById(R.id.payIcon);

        RelativeLayout btnBack = view.findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        if (paymentProviderName.toLowerCase().contains("mtn")) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(R.xml.rounded_list_transparent_yellow_stroke);
            payIcon.setImageResource(R.drawable.ics_rect_mtn);
            payIcon.setColorFilter(ContextCompat.getColor(parentActivity, R.color.white), PorterDuff.Mode.SRC_IN);
        } else if (paymentProviderName.toLowerCase().contains("airtel")) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundResource(R.xml.rounded_list_transparent_red_stroke);
            payIcon.setImageResource(R.drawable.ics_rect_airtel);

        } else if (paymentProviderName.toLowerCase().contains("tigo")) {
            iconView.setVisibility(View.VISIBLE);
            payIcon.setImageResource(R.drawable.ics_mixx_payment_trans);

        } else {
            iconView.setVisibility(View.GONE);
        }

        payCurrency.setText((currentAsset.getCurrencyCode().equals("RWF") ? "Rwf." : currentAsset.getCurrencyCode()));
        payAmount.setText(GeneralCommands.fixCommas("" + payAmountValue));
        fromNumber.setText(fromNumberValue);
        PhoneNumberFormatter.applyFormattingToTextView(fromNumber, fromNumberValue);

        // The keyboard is hidden so it does not cover the bottom sheet while the payment runs.
        parentActivity.hideKeyboard();

        GetData data = new GetData();
        data.initialize(parentActivity, loadingView);

        JSONObject dataObject = new JSONObject();

        try {
            dataObject.put("loanNumber", loanNumber);
            dataObject.put("currency", currencyCode);
            dataObject.put("value", payAmountValue);
            dataObject.put("amount", "" + payAmountValue);
            dataObject.put("paymentProvider", paymentProvider);
            dataObject.put("fromNumberValue", fromNumberValue);
            dataObject.put("paymentDaysOption", payOption);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        GeneralCommands.logEventObject(parentActivity, "add_to_cart",
                "add_to_cart", dataObject);

        // GetData receives the dialog itself along with loan, currency, amount, provider id and
        // payer number.
        data.initiateSTKPayment(loanNumber, currencyCode, payAmountValue, paymentProviderID, fromNumberValue, dialog, false);
        data.setPaymentSTKListener(new GetData.PaymentSTKListener() {
            @Override
            public void onDataLoaded(boolean result) {
                if (!result) {
                    // A failed start only makes the sheet dismissable so the user can leave it.
                    dialog.setDialogCancelable(true);
                }
            }

            @Override
            public void onObjectReady(String title) {

            }
        });

        data.confirmPaymentSTKListener(new GetData.ConfirmPaymentSTKListener() {
            @Override
            public void onDataLoaded(String result, String paymentId) {
                // Results are compared case-insensitively and a null result falls through all
                // branches.
                if (result != null && result.equalsIgnoreCase("SUCCESSFUL")) {
                    btnSuccessText.setText(mContext.getResources().getString(R.string.done));
                    btnSuccess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.thankyouforfeedback), Toast.LENGTH_SHORT).show();

                            dialog.dismiss();
                            MainActivity.viewPager.setCurrentItem(1);
                        }
                    });

                    JSONObject dataObject = new JSONObject();
                    try {
                        dataObject.put("paymentTransactionId", paymentId);
                        dataObject.put("loanNumber", loanNumber);
                        dataObject.put("currency", currencyCode);
                        dataObject.put("value", payAmountValue);
                        dataObject.put("amount", "" + payAmountValue);
                        dataObject.put("paymentProvider", paymentProvider);
                        dataObject.put("fromNumberValue", fromNumberValue);
                        dataObject.put("paymentDaysOption", payOption);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    GeneralCommands.logEventObject(parentActivity, "purchase",
                            "purchase", dataObject);

                    showWin(dialog, loadingView);

                } else if (result != null && result.equalsIgnoreCase("PENDING")) {
                    JSONObject dataObject = new JSONObject();
                    try {
                        dataObject.put("paymentTransactionId", paymentId);
                        dataObject.put("loanNumber", loanNumber);
                        dataObject.put("currency", currencyCode);
                        dataObject.put("value", payAmountValue);
                        dataObject.put("amount", "" + payAmountValue);
                        dataObject.put("paymentProvider", paymentProvider);
                        dataObject.put("fromNumberValue", fromNumberValue);
                        dataObject.put("paymentDaysOption", payOption);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    GeneralCommands.logEventObject(parentActivity, "payment_pending",
                            "payment_pending", dataObject);
                    // Pending: the loader and main view are hidden and the countdown view is shown
                    // with a remote wallet animation; on load failure a local animation is posted
                    // to the main looper.
                    dialog.setDialogCancelable(true);
                    loadingView.setVisibility(View.GONE);
                    activeview.setVisibility(View.GONE);
                    counterView.setVisibility(View.VISIBLE);

                    Glide.with(parentActivity)
                            .asGif()
                            .load("https://lender.example/wp-content/uploads/2024/12/payment-icon-compressed.gif")
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    // Load a local fallback GIF
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Glide.with(parentActivity)
                                                    .asGif()
                                                    .load(R.drawable.loader_wallet)
                                                    .into(progressWheelWallet);
                                        }
                                    });

                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            })
                            .into(progressWheelWallet);

                    // Lasts payment_confirmation_waiting_time_in_seconds seconds, ticking each
                    // second; whole seconds are shown as a double, e.g. 7 shows "7.0".
                    CountDownTimer timer = new CountDownTimer(payment_confirmation_waiting_time_in_seconds * 1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long secondsUntilFinished = millisUntilFinished / 1000;
                            if (counterText.getVisibility() == View.GONE) {
                                counterText.setVisibility(View.VISIBLE);
                            }
                            counterText.setText("" + (double) secondsUntilFinished);
                        }

                        // When the countdown ends the wheel is replaced by a confirm button.
                        // Tapping it asks GetData to check the same paymentId again, and the
                        // answer returns to this listener, so another "PENDING" starts a new
                        // countdown.
                        @Override
                        public void onFinish() {
                            // hide the progress bar
                            progressWheelWallet.setVisibility(View.GONE);

                            // make the payment confirmation button visible
                            confirmRips.setVisibility(View.VISIBLE);
                            counterText.setVisibility(View.GONE);

                            btnConfirmPayment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // hide the confirmation button and show the progress animation again
                                    confirmRips.setVisibility(View.GONE);
                                    progressWheelWallet.setVisibility(View.VISIBLE);

                                    // Confirm payment
                                    data.confirmSTKPayment(paymentId, false);
                                }
                            });
                        }
                    };

                    timer.start();
                } else if (result != null && result.equalsIgnoreCase("FAILED")) {
                    JSONObject dataObject = new JSONObject();
                    try {
                        dataObject.put("paymentTransactionId", paymentId);
                        dataObject.put("loanNumber", loanNumber);
                        dataObject.put("currency", currencyCode);
                        dataObject.put("value", payAmountValue);
                        dataObject.put("amount", "" + payAmountValue);
                        dataObject.put("paymentProvider", paymentProvider);
                        dataObject.put("fromNumberValue", fromNumberValue);
                        dataObject.put("paymentDaysOption", payOption);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    GeneralCommands.logEventObject(parentActivity, "payment_failed",
                            "payment_failed", dataObject);
                    // Failure keeps the sheet open with a failure title, message and retry label,
                    // and lets the user dismiss it.
                    String errorMessage = mContext.getResources().getString(R.string.paymentfailed);
                    String errorTextHeader = mContext.getResources().getString(R.string.failed);
                    errorTitleText.setText(errorTextHeader);
                    errorText.setText(errorMessage);
                    btnErrorText.setText(mContext.getResources().getString(R.string.retry));
                    dialog.setDialogCancelable(true);
                }
            }

            @Override
            public void onObjectReady(String title) {

            }
        });

        dialog.show();
    }

    // FUNCTIONS
    public static boolean isInteger(String str) {
        // Decimal check; see the two-argument form.
        return isInteger(str, 10);
    }

    public static boolean isInteger(String str, int radix) {
        // The first token must be an int in the radix and nothing may follow it. So "12 34",
        // "500.0" and "2147483648" (beyond int) give false, and an empty or blank string gives
        // false; a null string throws.
        Scanner sc = new Scanner(str.trim());
        if (!sc.hasNextInt(radix)) return false;
        // we know it starts with a valid int, now make sure
        // there's nothing left!
        sc.nextInt(radix);
        return !sc.hasNext();
    }

    /**
     * Restarts MainActivity with start_from "splash" through the shared navigation helper.
     */
    public void goToMainPage() {
        Intent goToSMS = new Intent(parentActivity, MainActivity.class);
        goToSMS.putExtra("start_from", "splash");
        GeneralCommands.goToPage(parentActivity, goToSMS,
                true);
    }

    public List<String> getListDataAsset() {
        // Reloads the stored list on every call and replaces listData, so callers always index the
        // freshest list.
        listData = storageObject.retrieveAssetObjectObjectsFromPrefs();
        List<String> data = new ArrayList<>();
        for (AssetObject object : listData) {
            data.add(object.getAssetTypeName());
        }
        return data;
    }


    /**
     * Matching is by asset type name against the saved current asset, so with two assets of the
     * same name the first one is selected. Nothing is selected when no current asset is saved.
     */
    public void selectAsset() {
        // Select the spinner item matching the previously saved current asset
        for (int i = 0; i < getListDataAsset().size(); i++) {
            if (storageObject.retrieveCurrentAssetObjectFromPrefs() != null && storageObject.retrieveCurrentAssetObjectFromPrefs().getAssetTypeName() != null && getListDataAsset().get(i) != null) {
                if (storageObject.retrieveCurrentAssetObjectFromPrefs() != null && getListDataAsset().get(i).equals(storageObject.retrieveCurrentAssetObjectFromPrefs().getAssetTypeName())) {
                    listAssets.setSelection(i);
                    break;
                }
            }
        }


    }

    /**
     * Displayed user number captured in onCreateView, inserted into the USSD payment instructions.
     */
    String userNumber = "";
    /**
     * USSD code of the last opened USSD dialog, read by openDialer.
     */
    String ussdCode = "";

    /**
     * toHours truncates, so 23 h 59 min gives 23 and false, while exactly 24 h gives true; a
     * negative difference, with the second time earlier, is always false.
     */
    public boolean check24HoursPassed(long timestampInMillis1, long timestampInMillis2) {
        long timeDifferenceInMillis = timestampInMillis2 - timestampInMillis1;
        long hoursPassed = TimeUnit.MILLISECONDS.toHours(timeDifferenceInMillis);

        return hoursPassed >= 24;
    }

    boolean isPhoneNumberValid;
    /**
     * Fees stay 0 until setData or a spinner selection parses them from the current asset;
     * numberOfDays is written only by btnPayMpesa.
     */
    double weeklyFee, monthlyFee, dailyFee, numberOfDays;
    SeekBar.OnSeekBarChangeListener seekbarListener;
    /**
     * Replaced by setIsVisible or a plan button before any payment uses it.
     */
    double payDays = 1.1;
    /**
     * Pay-30-days mode, set by btnPay30Days and cleared by the next user drag or second tap.
     */
    boolean isPayMonthly = false;
    /**
     * Starts at 0; set to 20 dp in pixels the first time updateMarker sees the thumb at the
     * maximum and kept from then on.
     */
    int extraMargin = 0;
    int temporary_unlock_max_attempts = 3;
    int pay_for_another_attempts = 5;
    String maintenance_message = "";
    String maintenance_mode = "false";

    //config values
    boolean win_moment_has_win_animation = false;
    /**
     * Remote Config flags that choose the animation in showWin.
     */
    boolean win_moment_has_animation_confetti = false;
    boolean win_moment_has_animation_confetti_and_scribbles = false;

    FirebaseConfig remoteConfig;
    FirebaseRemoteConfig mFirebaseConfig;
    /**
     * The live-update listener of the current view, removed in onDestroyView.
     */
    ConfigUpdateListenerRegistration configUpdates;
    /**
     * Remote Config switches for the payment buttons; refreshPaymentOptions forces
     * is_direct_payment_enabled to true, and is_tigo_payment_enabled is not among the keys read in
     * setDefaultConfigs, so it stays false.
     */
    boolean is_direct_payment_enabled;
    boolean is_mpesa_payment_enabled;
    boolean is_airtel_payment_enabled;
    boolean is_mtn_payment_enabled;
    boolean is_tigo_payment_enabled;

    boolean is_ussd_mpesa_payment_enabled;
    boolean is_ussd_airtel_payment_enabled;
    boolean is_ussd_tigo_payment_enabled;
    /**
     * show_slider and slider_default come from the "has_slider" JSON through refreshDetails;
     * slider_max_value comes from its own key.
     */
    boolean show_slider = false;
    int slider_default = 1;
    String has_slider = "";
    double slider_max_value = 7;
    /**
     * Seconds the pending countdown waits before offering the manual check; 10 until Remote Config
     * supplies a value.
     */
    long payment_confirmation_waiting_time_in_seconds = 10;

    /**
     * Fetches and activates Remote Config and then applies it: slider JSON, change-number panel,
     * win flags and payment switches, ending with refreshPaymentOptions. A real-time listener
     * repeats the same reads after each update. The fetch listener is bound to parentActivity, so
     * it runs on the main thread and stops with the activity.
     */
    public void setDefaultConfigs() {

        remoteConfig = new FirebaseConfig();
        mFirebaseConfig = remoteConfig.getConfigs();

        mFirebaseConfig.fetchAndActivate().addOnCompleteListener(parentActivity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {

                    boolean updated = task.getResult();

                    has_slider = mFirebaseConfig.getString("has_slider");
                    slider_max_value = mFirebaseConfig.getLong("slider_max_value");
                    payment_confirmation_waiting_time_in_seconds = mFirebaseConfig.getLong("payment_confirmation_waiting_time_in_seconds");
                    JSONObject data = null;
                    try {
                        // An empty or missing "has_slider" string leaves the slider settings
                        // alone; malformed JSON, or JSON without the required fields, is caught
                        // and printed.
                        if (has_slider != null && !has_slider.equals("")) {
                            data = new JSONObject(has_slider);
                            Log.d("ZeFireConfig", "ZeFireConfig" + data);
                            refreshDetails(data);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Read before showChangeNumberView so the panel and the switch follow the new
                    // value.
                    show_change_number_view = mFirebaseConfig.getBoolean("show_change_number_view");
                    showChangeNumberView();

                    win_moment_has_win_animation = mFirebaseConfig.getBoolean("win_moment_has_win_animation");
                    win_moment_has_animation_confetti = mFirebaseConfig.getBoolean("win_moment_has_animation_confetti");
                    win_moment_has_animation_confetti_and_scribbles = mFirebaseConfig.getBoolean("win_moment_has_animation_confetti_and_scribbles");

                    is_direct_payment_enabled = mFirebaseConfig.getBoolean("is_direct_payment_enabled");
                    is_mpesa_payment_enabled = mFirebaseConfig.getBoolean("is_mpesa_payment_enabled");
                    is_mtn_payment_enabled = mFirebaseConfig.getBoolean("is_mtn_payment_enabled");
                    is_airtel_payment_enabled = mFirebaseConfig.getBoolean("is_airtel_payment_enabled");

                    is_ussd_mpesa_payment_enabled = mFirebaseConfig.getBoolean("is_ussd_mpesa_payment_enabled");
                    is_ussd_tigo_payment_enabled = mFirebaseConfig.getBoolean("is_ussd_tigo_payment_enabled");
                    is_ussd_airtel_payment_enabled = mFirebaseConfig.getBoolean("is_ussd_airtel_payment_enabled");

                    refreshPaymentOptions();
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.fetchfailed),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Kept so onDestroyView can remove it.
        configUpdates = mFirebaseConfig.addOnConfigUpdateListener(new ConfigUpdateListener() {
            @Override
            public void onUpdate(@NonNull ConfigUpdate configUpdate) {

                // Each update must be activated before the getters return its values; the
                // completion listener has no executor, so it runs on the main thread.
                mFirebaseConfig.activate().addOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onComplete(@NonNull Task task) {

                        has_slider = mFirebaseConfig.getString("has_slider");
                        slider_max_value = mFirebaseConfig.getLong("slider_max_value");
                        payment_confirmation_waiting_time_in_seconds = mFirebaseConfig.getLong("payment_confirmation_waiting_time_in_seconds");
                        JSONObject data = null;
                        try {
                            if (has_slider != null && !has_slider.equals("")) {
                                data = new JSONObject(has_slider);
                                Log.d("ZeFireConfig", "ZeFireConfig" + data);
                                refreshDetails(data);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        show_change_number_view = mFirebaseConfig.getBoolean("show_change_number_view");
                        showChangeNumberView();

                        win_moment_has_win_animation = mFirebaseConfig.getBoolean("win_moment_has_win_animation");
                        win_moment_has_animation_confetti = mFirebaseConfig.getBoolean("win_moment_has_animation_confetti");
                        win_moment_has_animation_confetti_and_scribbles = mFirebaseConfig.getBoolean("win_moment_has_animation_confetti_and_scribbles");
                        is_direct_payment_enabled = mFirebaseConfig.getBoolean("is_direct_payment_enabled");
                        is_mpesa_payment_enabled = mFirebaseConfig.getBoolean("is_mpesa_payment_enabled");
                        is_mtn_payment_enabled = mFirebaseConfig.getBoolean("is_mtn_payment_enabled");
                        is_airtel_payment_enabled = mFirebaseConfig.getBoolean("is_airtel_payment_enabled");

                        is_ussd_mpesa_payment_enabled = mFirebaseConfig.getBoolean("is_ussd_mpesa_payment_enabled");
                        is_ussd_tigo_payment_enabled = mFirebaseConfig.getBoolean("is_ussd_tigo_payment_enabled");
                        is_ussd_airtel_payment_enabled = mFirebaseConfig.getBoolean("is_ussd_airtel_payment_enabled");

                        refreshPaymentOptions();

                    }
                });


            }

            @Override
            public void onError(@NonNull FirebaseRemoteConfigException error) {
                // Update errors are only logged; the last applied values stay in effect.
                Log.w("ZeConfigs", "Config update error with code: " + error.getCode(), error);
            }
        });

    }

    /**
     * The slider and its hint appear only when show_slider is on and the current asset's type id
     * reads "4"; in any other case the plan hint is shown and the slider's visibility is not
     * changed here.
     */
    public void showSliderView(double value, double slider_max_value) {
        if (show_slider && currentAsset != null && ("" + currentAsset.getAssetTypeId()).equals("4")) {
            sliderView.setVisibility(View.VISIBLE);

            if (choosePlan != null) {
                choosePlan.setText(mContext.getResources().getString(R.string.slidetoselect));
            }
        } else {
            choosePlan.setText(mContext.getResources().getString(R.string.choosepaymentplan));
        }
    }

    /**
     * When shown, the editable default-number panel replaces the my/other number switch; when
     * hidden, setSwitch decides the switch again from the stored config.
     */
    public void showChangeNumberView() {
        if (show_change_number_view) {
            switchView.setVisibility(View.GONE);

            changeNumberView.setVisibility(View.VISIBLE);
        } else {
            changeNumberView.setVisibility(View.GONE);
            setSwitch();
        }
    }

    /**
     * Only a "rwanda" object in the JSON is read. Without it nothing changes. With it,
     * "show_slider" and "slider_default" are required, or JSONException goes to the caller.
     * setIsVisible then reapplies them, e.g. slider_default 3 and a daily fee of 500 give 1500.0.
     */
    public void refreshDetails(JSONObject data) throws JSONException {
        JSONObject has_slider = new JSONObject();
        JSONObject rwanda = new JSONObject();
        if (data.has("rwanda")) {
            rwanda = data.getJSONObject("rwanda");
        }

        if (rwanda.length() > 0) {
            show_slider = rwanda.getBoolean("show_slider");
            slider_default = rwanda.getInt("slider_default");

            setIsVisible();
        }
    }

    /**
     * Shows the success animation in the processing sheet's loading area, only when
     * win_moment_has_win_animation is on. The first URL is the default; with both confetti flags
     * on, one of two URLs is picked at random. If the remote load fails, a local looping animation
     * is used instead.
     */
    public void showWin(DialogPlus dialog, RelativeLayout loadingView) {
        ImageView loadingGif = loadingView.findViewById(R.id.loadingGif);

        loadingView.setVisibility(View.VISIBLE);
        loadingGif.setVisibility(View.VISIBLE);

        String url = "";

        if (win_moment_has_win_animation) {
            url = "https://lender.example/wp-content/uploads/2024/06/Confetti-and-scribbles.gif";

            if (win_moment_has_animation_confetti_and_scribbles && win_moment_has_animation_confetti) {
                String[] urls = {
                        "https://lender.example/wp-content/uploads/2024/06/Confetti-and-scribbles.gif",
                        "https://lender.example/wp-content/uploads/2024/06/Confetti-1.gif"
                };
                // randomly go through the array to get a url
                Random random = new Random();
                // nextInt over two URLs returns 0 or 1, each equally likely.
                int index = random.nextInt(urls.length);
                url = urls[index];
            } else if (win_moment_has_animation_confetti_and_scribbles) {
                //has only confetti and scribbles

            }

            Glide.with(parentActivity)
                    .asGif()
                    .load(url)
                    .error(Glide.with(parentActivity)
                            .asGif()
                            .load(R.drawable.loading_cons)
                            .listener(new RequestListener<GifDrawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                    // Neither the remote nor the local GIF could be loaded
                                    Toast.makeText(parentActivity, "Failed to load local GIF", Toast.LENGTH_SHORT).show();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Loop forever
                                    resource.setLoopCount(-1);
                                    resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                        @Override
                                        public void onAnimationEnd(Drawable drawable) {
                                            super.onAnimationEnd(drawable);
                                        }
                                    });
                                    resource.start();

                                    return false;
                                }
                            })
                    )
                    .into(new CustomTarget<GifDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull GifDrawable resource, @Nullable Transition<? super GifDrawable> transition) {
                            loadingGif.setImageDrawable(resource);
                            // Loop forever
                            resource.setLoopCount(-1);

                            // Set up an animation callback to detect when the GIF animation ends.
                            resource.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {
                                @Override
                                public void onAnimationEnd(Drawable drawable) {
                                    super.onAnimationEnd(drawable);

                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.thankyouforfeedback), Toast.LENGTH_SHORT).show();
                                }
                            });

                            // Start the GIF manually
                            resource.start();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }

    }

    /**
     * Static so it can be called without an instance; uses the static parentActivity, so a view
     * must have been created first.
     */
    public static void goToLoanCompletePage() {
        Intent back = new Intent(parentActivity,
                LoanCompleteActivity.class);
        back.putExtra("start_from", "user_accounts");
        GeneralCommands.goToPage(parentActivity, back, false);
    }

    /**
     * Builds the USSD instruction sheet for "mtn", "airtel" or, for any other method, "mpesa". The
     * payment reference is the current asset's loan number, the user's phone number for asset type
     * 4, or the loanNumber argument when there is no asset. Submit logs and opens the dialer with
     * usCode.
     */
    public void openDialogUSSD(String method, String usCode, String paybill, String loanNumber, String company) {

        View inflatedView = parentActivity.getLayoutInflater().inflate(R.layout.dialog_content_payment_ussd, null);
        ussdCode = usCode;
        final DialogPlus dialog = new DialogPlus.Builder(parentActivity).setContentHolder(new ViewHolder(inflatedView)).setGravity(DialogPlus.Gravity.BOTTOM).setBackgroundColorResourceId(R.color.black).setCancelable(true).create();
        View view = dialog.getHolderView();
        RelativeLayout loadingItems = (RelativeLayout) view.findViewById(R.id.loadingItems);
        RelativeLayout btnSubmit = (RelativeLayout) view.findViewById(R.id.btnSubmit);
        RelativeLayout iconView = view.findViewById(R.id.iconView);
        ImageView payIcon = view.findViewById(R.id.payIcon);
        FirmaTextView paymentTitle = view.findViewById(R.id.paymentTitle);
        FirmaTextView paymentText = view.findViewById(R.id.paymentText);

        RelativeLayout btnBack = view.findViewById(R.id.btnBack);

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        String loanNumberComp = "";

        if (currentAsset != null) {
            loanNumberComp = currentAsset.getLoanNumber();
            // Here the type id is compared as a number, while the spinner and slider code compare
            // its text with "4".
            if (currentAsset.getAssetTypeId() == 4) {
                loanNumberComp = storageObject.retrieveUserPhoneNumberFromPrefs();
            }
        } else {
            loanNumberComp = loanNumber;
        }

        if (method.equals("mtn")) {
            iconView.setBackgroundResource(R.xml.rounded_list_transparent_white_stroke);
            payIcon.setImageResource(R.drawable.ics_rect_mtn);
            paymentTitle.setText(mContext.getResources().getString(R.string.howtopayviaafrimoney));
            paymentTitle.setTextColor(mContext.getResources().getColor(R.color.theme_yellow_mtn));

            JSONObject dataObject = new JSONObject();

            try {
                dataObject.put("loanNumber", loanNumberComp);
                dataObject.put("currency", currencyCode);
                dataObject.put("value", payAmountValue);
                dataObject.put("amount", "" + payAmountValue);
                dataObject.put("paymentProvider", paymentProvider);
                dataObject.put("fromNumberValue", fromNumberValue);
                dataObject.put("paymentDaysOption", payOption);
                dataObject.put("pay_option", "mtn");

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            GeneralCommands.logEventObject(parentActivity, "click_pay_mtn",
                    "click_pay_mtn", dataObject);

        } else if (method.equals("airtel")) {
            iconView.setBackgroundResource(R.xml.rounded_list_transparent_orange_stroke);
            payIcon.setImageResource(R.drawable.ics_rect_airtel);
            paymentTitle.setText(mContext.getResources().getString(R.string.howtopayviaairtel));
            paymentTitle.setTextColor(mContext.getResources().getColor(R.color.theme_orange));

            JSONObject dataObject = new JSONObject();

            try {
                dataObject.put("loanNumber", loanNumberComp);
                dataObject.put("currency", currencyCode);
                dataObject.put("value", payAmountValue);
                dataObject.put("amount", "" + payAmountValue);
                dataObject.put("paymentProvider", paymentProvider);
                dataObject.put("fromNumberValue", fromNumberValue);
                dataObject.put("paymentDaysOption", payOption);
                dataObject.put("pay_option", "airtel");

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            GeneralCommands.logEventObject(parentActivity, "click_pay_airtel",
                    "click_pay_airtel", dataObject);

        } else {
            iconView.setBackgroundResource(R.xml.rounded_list_transparent_green_stroke);
            payIcon.setImageResource(R.drawable.ics_rect_mpesa);
            paymentTitle.setText(mContext.getResources().getString(R.string.howtopayviampesa));
            paymentTitle.setTextColor(mContext.getResources().getColor(R.color.theme_green));
            // Only the "mpesa" branch fills in the instructions text, from a formatted string with
            // code, user number, reference and company; the string's HTML is rendered.
            paymentText.setText(Html.fromHtml(mContext.getResources().getString(R.string.paympesa, ussdCode, userNumber, loanNumberComp, company)));

            JSONObject dataObject = new JSONObject();

            try {
                dataObject.put("loanNumber", currentAsset != null ? currentAsset.getLoanNumber() : loanNumber);
                dataObject.put("currency", currencyCode);
                dataObject.put("value", payAmountValue);
                dataObject.put("amount", "" + payAmountValue);
                dataObject.put("paymentProvider", paymentProvider);
                dataObject.put("fromNumberValue", fromNumberValue);
                dataObject.put("paymentDaysOption", payOption);
                dataObject.put("pay_option", "mpesa");

            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            GeneralCommands.logEventObject(parentActivity, "click_pay_mpesa",
                    "click_pay_mpesa", dataObject);


        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                JSONObject dataObject = new JSONObject();

                try {
                    dataObject.put("loanNumber", currentAsset != null ? currentAsset.getLoanNumber() : loanNumber);
                    dataObject.put("currency", currencyCode);
                    dataObject.put("value", payAmountValue);
                    dataObject.put("amount", "" + payAmountValue);
                    dataObject.put("paymentProvider", paymentProvider);
                    dataObject.put("fromNumberValue", fromNumberValue);
                    dataObject.put("paymentDaysOption", payOption);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                GeneralCommands.logEventObject(parentActivity, "click_pay_done",
                        "click_pay_done", dataObject);

                // Reassigned at submit because the shared ussdCode field may have been changed by
                // another USSD dialog opened since this one.
                ussdCode = usCode;

                openDialer();

            }
        });

        dialog.show();
    }

    /**
     * Adds "tel:" when missing and percent-encodes each '#', e.g. "*501#" becomes "tel:*501%23",
     * so the hash is not read as a URI fragment.
     */
    private Uri ussdToCallableUri(String ussd) {
        String uriString = "";
        if (!ussd.startsWith("tel:")) uriString += "tel:";
        for (char c : ussd.toCharArray()) {
            if (c == '#') uriString += Uri.encode("#");
            else uriString += c;
        }
        return Uri.parse(uriString);
    }

    /**
     * Without CALL_PHONE the permission is requested with code 123 and onRequestPermissionsResult
     * calls this again on grant. With it, the dial screen opens with the encoded code, e.g.
     * "*501#" becomes "tel:*501%23".
     */
    public void openDialer() {

        if (ContextCompat.checkSelfPermission(parentActivity,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // CALL_PHONE permission is not granted. Request the permission.
            ActivityCompat.requestPermissions(parentActivity,
                    new String[]{Manifest.permission.CALL_PHONE},
                    123);
        } else {
            // CALL_PHONE permission is already granted. Open the dialer.
            try {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + Uri.encode(ussdCode)));
                startActivity(intent);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Matches the request code used in openDialer; a grant retries the dialer, a denial shows
        // a toast asking to allow it.
        if (requestCode == 123) {
            // Check if the permission was granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted. Open the dialer with the USSD code.
                openDialer();
            } else {
                // Permission denied. Show a message to the user.
                Toast.makeText(parentActivity, mContext.getResources().getString(R.string.permallow), Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Shows the direct-pay area and makes each enabled provider's button visible when setProvider
     * finds a stored provider for it; buttons are only shown here, never hidden. Each match adds 1
     * to the weight sum, e.g. "mtn" and "airtel" give 2. The three USSD options follow their own
     * flags.
     */
    public void refreshPaymentOptions() {
        is_direct_payment_enabled = true;

        int weight = 0;

        if (is_direct_payment_enabled) {
            paybillView.setVisibility(View.GONE);
            directPayView.setVisibility(View.VISIBLE);

            if (is_mtn_payment_enabled) {
                String id = setProvider("mtn");
                if (!StringUtils.isStringEmpty(id)) {
                    mtnRips.setVisibility(View.VISIBLE);
                    weight += 1;
                }
            }

            if (is_airtel_payment_enabled) {
                String id = setProvider("airtel");
                if (!StringUtils.isStringEmpty(id)) {
                    airtelRips.setVisibility(View.VISIBLE);
                    weight += 1;
                }
            }

            if (is_tigo_payment_enabled) {
                String id = setProvider("tigo");
                if (!StringUtils.isStringEmpty(id)) {
                    weight += 1;
                }
            }

            // The weight sum equals the number of matched providers, so the visible buttons share
            // the row evenly.
            paymentButtons.setWeightSum(weight);
        }


        if (is_ussd_mpesa_payment_enabled) {
            ussdMpesaRips.setVisibility(View.VISIBLE);
        } else {
            ussdMpesaRips.setVisibility(View.GONE);
        }

        if (is_ussd_airtel_payment_enabled) {
            ussdAirtelRips.setVisibility(View.VISIBLE);
        } else {
            ussdAirtelRips.setVisibility(View.GONE);
        }

        if (is_ussd_tigo_payment_enabled) {
            ussdTigoRips.setVisibility(View.VISIBLE);
        } else {
            ussdTigoRips.setVisibility(View.GONE);
        }

    }


    /**
     * Clears the chosen provider, then takes the first stored provider whose name contains the key
     * in any case, e.g. "airtel" matches "AIRTEL-X". It returns that id, or "" when none matches,
     * and sets paymentProviderID and paymentProviderName as a side effect.
     */
    public String setProvider(String provider) {
        paymentProviderID = "";
        paymentProviderName = "";
        List<ProvidersItem> providers = storageObject.retrieveProvidersFromPrefs();

        for (ProvidersItem item : providers) {
            if (item.getProviderName().toLowerCase().contains(provider.toLowerCase())) {
                paymentProviderID = item.getProviderId();
                paymentProviderName = item.getProviderName();
                break;
            }
        }

        return paymentProviderID;
    }

    /**
     * Rounds the days to the nearest whole number for the marker, e.g. 4.5 shows "5 days", and
     * skips the update while the marker or slider is not bound.
     */
    public void setSliderText(double value) {


        double rounded = Math.round(value);

        try {
            rounded = Integer.parseInt(String.valueOf(rounded));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        String day = mContext.getResources().getString(R.string.day);
        // Values above 1 use the plural string, so 1 reads "1 day".
        String days = rounded > 1.0 ? mContext.getResources().getString(R.string.days) : day;

        if (rlMarker != null && seekBar != null) {
            updateMarker(seekBar, rlMarker, (int) rounded + " " + days);
        }
    }

    /**
     * Null asset or empty model name gives the user's phone number. Otherwise the label is the
     * make plus the model's first word, plus its second and third words when they contain "GB",
     * e.g. make "M" and model "X1 Pro 64GB" give "M X1 64GB". A model starting with a space keeps
     * its full text.
     */
    public String getAssetName(AssetObject o) {
        String finalDevice = "";

        if (o == null) {
            return storageObject.retrieveUserPhoneNumberFromPrefs();
        }

        String assetName = o.getVehicleModelName();

        if (StringUtils.isStringEmpty(assetName)) {
            return storageObject.retrieveUserPhoneNumberFromPrefs();
        }

        finalDevice = o.getVehicleMakeName() + " " + o.getVehicleModelName();

        if (assetName != null) {
            String[] modelArray = assetName.split(" ");
            if (modelArray != null && modelArray.length > 0 && modelArray[0].length() > 0) {
                finalDevice = o.getVehicleMakeName() + " " + modelArray[0];
                if (modelArray.length > 1) {
                    if (modelArray[1].contains("GB")) {
                        finalDevice = finalDevice + " " + modelArray[1];
                    }
                }
                if (modelArray.length > 2) {
                    if (modelArray[2].contains("GB")) {
                        finalDevice = finalDevice + " " + modelArray[2];
                    }
                }
            }
        }

        return finalDevice;
    }

    /**
     * Places the marker arrow and label over the thumb. The thumb x is the usable width times
     * progress over max, plus left padding and 10 dp. e.g. width 1000, paddings 20, progress 15 of
     * 30 and density 2 give 480 + 20 + 20 = 520 px. The label is kept inside the screen edges and
     * pulled left at the maximum.
     */
    private void updateMarker(SeekBar seekBar, View rlMarker, String text) {
        FirmaTextView tvProgress = rlMarker.findViewById(R.id.tvProgress);
        View vArrow = rlMarker.findViewById(R.id.vArrow);

        // The full display width is used as the right-hand limit for the label.
        Display display = ((WindowManager) parentActivity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int screenWidth = size.x;


        int seekBarWidth = seekBar.getWidth();
        int seekBarPadding = seekBarWidth - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        int progress = seekBar.getProgress();

        int thumbPos = seekBarPadding * progress / seekBar.getMax() + seekBar.getPaddingLeft() + Math.round(convertDpToPixel((float) 10.0, parentActivity));

        if (seekBar.getProgress() == seekBar.getMax()) {
            extraMargin = Math.round(convertDpToPixel((float) 20.0, parentActivity));
        }

        tvProgress.setText(text);

        // Posted so the label's width reflects the new text before it is centred or clamped.
        tvProgress.post(new Runnable() {
            @Override
            public void run() {
                vArrow.setX(thumbPos - vArrow.getWidth() / 2);

                // Near the left edge the label is pinned just left of the arrow, near the right
                // edge it is shifted to end at the arrow, and otherwise it is centred on the
                // thumb.
                if (thumbPos - tvProgress.getWidth() / 2 - seekBar.getPaddingLeft() < 0) {
                    tvProgress.setX(vArrow.getX() - 20);
                } else if (thumbPos + tvProgress.getWidth() / 2 + seekBar.getPaddingRight() + extraMargin > screenWidth) {
                    tvProgress.setX(vArrow.getX() - tvProgress.getWidth() + 20 + vArrow.getWidth() + extraMargin);
                } else {
                    tvProgress.setX(thumbPos - tvProgress.getWidth() / 2);
                }

                // At the maximum both the label and the arrow move left by extraMargin so they
                // stay within the slider's end.
                if (seekBar.getProgress() == seekBar.getMax()) {
                    tvProgress.setX(vArrow.getX() - tvProgress.getWidth() + 20 + vArrow.getWidth() + extraMargin - (extraMargin + extraMargin));
                    vArrow.setX(thumbPos - vArrow.getWidth() / 2 - extraMargin);
                }
            }
        });
    }


    /**
     * Scales by densityDpi over the 160 dpi baseline, e.g. 10 dp at 480 dpi gives 30 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    /**
     * Packs the payment details into a Bundle for PaymentProcessesActivity, adding a fixed company
     * name and the current loanNumber; requireActivity throws if the fragment is not attached.
     */
    private void showPaymentOptions(String method, String amount, double numberOfDays, String user, String device, String pagaNumber, String paybill, String ussdCode) {
        // Create an Intent to start the Payment Processes activity
        Intent intent = new Intent(requireActivity(), PaymentProcessesActivity.class);

        // Create a bundle to pass data
        Bundle bundle = new Bundle();
        bundle.putString("method", method);
        bundle.putString("amount", amount);
        bundle.putDouble("numberOfDays", numberOfDays);
        bundle.putString("user", user);
        bundle.putString("device", device);
        bundle.putString("pagaNumber", pagaNumber);
        bundle.putString("ussdCode", ussdCode);
        bundle.putString("paybill", paybill);
        bundle.putString("company", "ACME LENDING LTD");
        bundle.putString("loanNumber", loanNumber);
        intent.putExtras(bundle);
        intent.putExtra("KEY_START_FROM", "payments_process");
        // Navigate to the Payment Processes activity
        GeneralCommands.goToPage(requireActivity(), intent, false);
    }

}
