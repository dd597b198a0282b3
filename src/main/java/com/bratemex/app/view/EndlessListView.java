/*
 * A ListView subclass with no added behaviour; its two constructors let it be built in code or
 * inflated from XML layouts.
 */
package com.bratemex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The ListView of the transactions list.
 */
public class EndlessListView extends ListView {

	public EndlessListView(Context context) {
		super(context);
	}

	public EndlessListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
