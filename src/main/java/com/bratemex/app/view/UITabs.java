package com.bratemex.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * A row of tabs: a RadioGroup whose buttons are the tabs.
 */
public class UITabs extends RadioGroup {

	public UITabs(Context context) {
		super(context);
	}

	public UITabs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
