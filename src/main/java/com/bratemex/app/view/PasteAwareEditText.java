/*
 * An AppCompatEditText subclass with no added behaviour; the constructors support building in code
 * and inflating from XML layout attributes.
 */
package com.bratemex.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The EditText of the code fields.
 */
public class PasteAwareEditText extends AppCompatEditText {

	public PasteAwareEditText(Context context) {
		super(context);
	}

	public PasteAwareEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
