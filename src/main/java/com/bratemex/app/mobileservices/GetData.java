package com.bratemex.app.mobileservices;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratemex.app.GeneralCommands;
import com.bratemex.app.MainActivity;
import com.bratemex.app.R;
import com.bratemex.app.objects.AssetObject;
import com.bratemex.app.objects.LoanCompleteIconObject;
import com.bratemex.app.objects.ProvidersItem;
import com.bratemex.app.prefs.StoreAndGetFromPrefs;
import com.bumptech.glide.Glide;
import com.orhanobut.dialogplus.DialogPlus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The backend client. Each call runs on its own thread and reports on the main thread, after the
 * call has returned, to the given loading view and to the listeners.
 *
 * The base URL is the system property "base_url", else the string resource base_url.
 */
public class GetData {

	private static final String TAG = "ZeGetData";

	private Activity activity;
	private RelativeLayout loadingView;
	private DialogPlus dialog;
	private PaymentSTKListener paymentSTKListener;
	private ConfirmPaymentSTKListener confirmPaymentSTKListener;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * Told whether a push payment was started; on refusal onObjectReady gets the message first.
	 */
	public interface PaymentSTKListener {
		void onDataLoaded(boolean result);

		void onObjectReady(String title);
	}

	/**
	 * Told a payment's status (PENDING, SUCCESSFUL or FAILED) and id; when the status can't be had,
	 * onObjectReady gets the message instead.
	 */
	public interface ConfirmPaymentSTKListener {
		void onDataLoaded(String status, String paymentId);

		void onObjectReady(String title);
	}

	public GetData() {
	}

	/**
	 * The activity that calls, and the loading panel (loadingItems) that shows progress and errors.
	 */
	public void initialize(Activity activity, RelativeLayout loadingView) {
		this.activity = activity;
		this.loadingView = loadingView;
	}

	public void setPaymentSTKListener(PaymentSTKListener listener) {
		paymentSTKListener = listener;
	}

	public void confirmPaymentSTKListener(ConfirmPaymentSTKListener listener) {
		confirmPaymentSTKListener = listener;
	}

	// CALLS

	/**
	 * POST login. On 200 everything the answer holds is saved (with the credentials and the first
	 * asset as the current one) and MainActivity replaces the caller; otherwise the message is
	 * shown through problemLoading.
	 */
	public void userLogin(String phone, String password) {
		showLoading();
		JSONObject body = new JSONObject();
		try {
			body.put("phone", phone).put("password", password);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request("POST", "login", body, (code, json) -> {
			if (code != 200 || json == null) {
				problemLoading(messageOf(json), code);
				return;
			}
			saveLogin(phone, password, json);
			setVisible(loadingView, false);
			GeneralCommands.goToPage(activity, new Intent(activity, MainActivity.class), true);
		});
	}

	/**
	 * POST payments. The dialog can't be closed while the request runs. On 200 the
	 * PaymentSTKListener gets true and the ConfirmPaymentSTKListener the status (PENDING); on a
	 * refusal the message is shown through problemLoading, and the PaymentSTKListener gets it and
	 * false.
	 */
	public void initiateSTKPayment(String loanNumber, String currency, double amount, String providerId,
			String fromNumber, DialogPlus dialog, boolean showLoading) {
		this.dialog = dialog;
		if (dialog != null) {
			dialog.setDialogCancelable(false);
		}
		if (showLoading) {
			showLoading();
		}
		JSONObject body = new JSONObject();
		try {
			body.put("loanNumber", loanNumber).put("currency", currency).put("amount", amount)
					.put("providerId", providerId).put("fromNumber", fromNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		request("POST", "payments", body, (code, json) -> {
			if (code != 200 || json == null) {
				String message = messageOf(json);
				problemLoading(message, code);
				if (paymentSTKListener != null) {
					paymentSTKListener.onObjectReady(message);
					paymentSTKListener.onDataLoaded(false);
				}
				return;
			}
			if (showLoading) {
				setVisible(loadingView, false);
			}
			if (paymentSTKListener != null) {
				paymentSTKListener.onDataLoaded(true);
			}
			reportStatus(json.optString("status"), json.optString("paymentId"));
		});
	}

	/**
	 * GET payments/{id}: the ConfirmPaymentSTKListener gets the payment's status.
	 */
	public void confirmSTKPayment(String paymentId, boolean showLoading) {
		if (showLoading) {
			showLoading();
		}
		request("GET", "payments/" + paymentId, null, (code, json) -> {
			if (code != 200 || json == null) {
				String message = messageOf(json);
				problemLoading(message, code);
				if (confirmPaymentSTKListener != null) {
					confirmPaymentSTKListener.onObjectReady(message);
				}
				return;
			}
			if (showLoading) {
				setVisible(loadingView, false);
			}
			reportStatus(json.optString("status"), json.optString("paymentId", paymentId));
		});
	}

	// LOADING PANEL

	/**
	 * Shows the message in the loading panel's error view. Its button closes the dialog of the
	 * payment, or else hides the panel.
	 */
	public void problemLoading(String message, int code) {
		Log.d(TAG, "problemLoading " + code + ": " + message);
		setVisible(loadingView, true);
		show(R.id.loadingGif, false);
		show(R.id.btnSuccess, false);
		show(R.id.resultErrorSupport, false);
		show(R.id.resultError, true);
		TextView errorText = loadingView == null ? null : loadingView.findViewById(R.id.errorText);
		if (errorText != null) {
			errorText.setText(message);
		}
		// btnErrorText is the label; the box around it is the button.
		View label = loadingView == null ? null : loadingView.findViewById(R.id.btnErrorText);
		if (label != null) {
			((View) label.getParent()).setOnClickListener(v -> {
				if (dialog != null) {
					dialog.dismiss();
				} else {
					setVisible(loadingView, false);
				}
			});
		}
	}

	private void showLoading() {
		setVisible(loadingView, true);
		show(R.id.resultError, false);
		show(R.id.resultErrorSupport, false);
		show(R.id.btnSuccess, false);
		show(R.id.loadingGif, true);
		View loadingGif = loadingView == null ? null : loadingView.findViewById(R.id.loadingGif);
		if (loadingGif instanceof ImageView) {
			Glide.with(activity).asGif().load(R.drawable.loader).into((ImageView) loadingGif);
		}
	}

	/**
	 * SUCCESSFUL brings up the panel's success button and FAILED its error view before the
	 * listener, which fills in their texts, is told.
	 */
	private void reportStatus(String status, String paymentId) {
		if ("SUCCESSFUL".equalsIgnoreCase(status)) {
			setVisible(loadingView, true);
			show(R.id.resultError, false);
			show(R.id.resultErrorSupport, false);
			show(R.id.btnSuccess, true);
		} else if ("FAILED".equalsIgnoreCase(status)) {
			problemLoading(activity.getString(R.string.paymentfailed), 200);
		}
		if (confirmPaymentSTKListener != null) {
			confirmPaymentSTKListener.onDataLoaded(status, paymentId);
		}
	}

	private void show(int id, boolean visible) {
		if (loadingView != null) {
			setVisible(loadingView.findViewById(id), visible);
		}
	}

	private static void setVisible(View view, boolean visible) {
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	// DATA

	private void saveLogin(String phone, String password, JSONObject json) {
		StoreAndGetFromPrefs prefs = new StoreAndGetFromPrefs(activity.getApplicationContext());
		prefs.saveUserPhoneNumberToPrefs(phone);
		prefs.saveUserPasswordToPrefs(password);
		prefs.saveUserNameToPrefs(json.optString("name"));
		prefs.saveUserPagaNumberToPrefs(json.optString("pagaNumber"));
		prefs.savePayOtherConfigToPrefs(json.optInt("payOtherLimit"));

		ArrayList<AssetObject> assets = new ArrayList<>();
		JSONArray assetArray = json.optJSONArray("assets");
		for (int i = 0; assetArray != null && i < assetArray.length(); i++) {
			assets.add(AssetObject.fromJson(assetArray.optJSONObject(i)));
		}
		prefs.saveAssetObjectObjectsToPrefs(assets);
		prefs.saveCurrentAssetObjectToPrefs(assets.isEmpty() ? null : assets.get(0));

		ArrayList<ProvidersItem> providers = new ArrayList<>();
		JSONArray providerArray = json.optJSONArray("providers");
		for (int i = 0; providerArray != null && i < providerArray.length(); i++) {
			providers.add(ProvidersItem.fromJson(providerArray.optJSONObject(i)));
		}
		prefs.saveProvidersToPrefs(providers);

		JSONObject icon = json.optJSONObject("loanCompleteIcon");
		prefs.saveCurrentLoanCompleteIconObjectToPrefs(icon == null ? null : LoanCompleteIconObject.fromJson(icon));
		prefs.saveSupportPageConfigToPrefs(json.optJSONObject("supportPageConfig"));
	}

	private String messageOf(JSONObject json) {
		String fallback = activity.getString(R.string.error);
		return json == null ? fallback : json.optString("message", fallback);
	}

	// HTTP

	private interface ResultHandler {
		void onResult(int code, JSONObject json);
	}

	/**
	 * Sends the request on a new thread and hands the status code and the JSON answer to the
	 * handler on the main thread; code 0 and null when the server can't be reached or the answer
	 * is not JSON.
	 */
	private void request(String method, String path, JSONObject body, ResultHandler handler) {
		String base = System.getProperty("base_url", activity.getString(R.string.base_url));
		String url = (base.endsWith("/") ? base : base + "/") + path;
		new Thread(() -> {
			int code = 0;
			JSONObject json = null;
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setRequestMethod(method);
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				connection.setRequestProperty("Accept", "application/json");
				if (body != null) {
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					try (OutputStream out = connection.getOutputStream()) {
						out.write(body.toString().getBytes(StandardCharsets.UTF_8));
					}
				}
				code = connection.getResponseCode();
				InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
				String text = in == null ? "" : readAll(in);
				connection.disconnect();
				json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
			} catch (Exception e) {
				Log.w(TAG, method + " " + url + " failed", e);
			}
			final int resultCode = code;
			final JSONObject resultJson = json;
			mainHandler.post(() -> handler.onResult(resultCode, resultJson));
		}).start();
	}

	private static String readAll(InputStream in) throws IOException {
		try (InputStream input = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = input.read(buffer)) != -1; ) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		}
	}
}
