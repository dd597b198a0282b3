/*
 * An AppCompatTextView with no added behaviour; one constructor serves creation in code, the other
 * inflation from XML layouts.
 */
package com.bratemex.app.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's TextView.
 */
public class FirmaTextView extends AppCompatTextView {

	public FirmaTextView(Context context) {
		super(context);
	}

	public FirmaTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
