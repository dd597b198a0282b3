package com.bratemex.app.util;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Groups the digits of phone numbers with spaces, e.g. "250788123456" shows as "250 788 123 456"
 * and "0788123456" as "0788 123 456". A leading "+" already shown is kept.
 */
public class PhoneNumberFormatter {

	/**
	 * Formats the field's current text in place.
	 */
	public static void applyFormatting(EditText editText) {
		String text = editText.getText().toString();
		String formatted = (text.startsWith("+") ? "+" : "") + group(text);
		if (!formatted.equals(text)) {
			editText.setText(formatted);
			editText.setSelection(formatted.length());
		}
	}

	/**
	 * Shows the number grouped. A view showing a leading "+" keeps it. An empty number leaves the
	 * view as it is.
	 */
	public static void applyFormattingToTextView(TextView textView, String number) {
		if (number == null || group(number).isEmpty()) {
			return;
		}
		String prefix = textView.getText().toString().startsWith("+") ? "+" : "";
		textView.setText(prefix + group(number));
	}

	/**
	 * Groups of three from the right; a lone leading digit joins the next group.
	 */
	private static String group(String number) {
		String digits = number.replaceAll("[^0-9]", "");
		int head = digits.length() % 3;
		if (head == 0) {
			head = Math.min(3, digits.length());
		} else if (head == 1 && digits.length() > 3) {
			head = 4;
		}
		StringBuilder out = new StringBuilder(digits.substring(0, head));
		for (int i = head; i < digits.length(); i += 3) {
			out.append(' ').append(digits, i, i + 3);
		}
		return out.toString();
	}
}
