package com.bratemex.app.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps one child and draws a ripple over it where it is touched.
 */
public class MaterialRippleLayout extends FrameLayout {

	public MaterialRippleLayout(Context context) {
		this(context, null);
	}

	public MaterialRippleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setForeground(new RippleDrawable(ColorStateList.valueOf(0x33000000), null, new ColorDrawable(Color.WHITE)));
	}

	/**
	 * The child takes the touch, so the ripple is pressed and released here rather than through
	 * this layout's own pressed state.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		Drawable ripple = getForeground();
		if (ripple != null) {
			int action = event.getActionMasked();
			if (action == MotionEvent.ACTION_DOWN) {
				ripple.setHotspot(event.getX(), event.getY());
				ripple.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
			} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				ripple.setState(new int[]{android.R.attr.state_enabled});
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
