package com.bratemex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

/**
 * Helpers shared by the screens: event logging, page changes and amount formatting.
 */
public class GeneralCommands {

	private static final String TAG = "ZeEvents";

	/**
	 * Analytics is not part of this app: the event is logged.
	 */
	public static void logEvent(Context context, String name, String value) {
		Log.d(TAG, name + ": " + value);
	}

	public static void logEventObject(Context context, String name, String value, JSONObject data) {
		Log.d(TAG, name + ": " + value + " " + data);
	}

	/**
	 * Starts the intent with the slide-in animation, and finishes the caller when finish is true.
	 */
	public static void goToPage(Activity activity, Intent intent, boolean finish) {
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
		if (finish) {
			activity.finish();
		}
	}

	/**
	 * Puts thousands separators in the whole part of an amount, e.g. "1500.0" gives "1,500.0" and
	 * " 1234567.5" gives " 1,234,567.5". Leading spaces and the decimal part are kept as they are.
	 */
	public static String fixCommas(String rawAmount) {
		int start = 0;
		while (start < rawAmount.length() && (rawAmount.charAt(start) == ' ' || rawAmount.charAt(start) == '-')) {
			start++;
		}
		int end = rawAmount.indexOf('.', start);
		if (end < 0) {
			end = rawAmount.length();
		}
		String whole = rawAmount.substring(start, end);
		String amount = "";
		int cont = 0;
		for (int i = whole.length() - 1; i >= 0; i--) {
			amount = whole.charAt(i) + amount;
			cont++;
			if (cont % 3 == 0 && i > 0) {
				amount = "," + amount;
			}
		}
		return rawAmount.substring(0, start) + amount + rawAmount.substring(end);
	}
}
