// Stand-in for the chat SDK's ErrorView: only what the chat stand-ins use.
package org.brarotro.mobile.messaging.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import org.brarotro.mobile.messaging.chat.databinding.IbViewErrorBinding;

/** A title, a description and an action button (ib_view_error), stacked and centred. */
public class ErrorView extends LinearLayout {

    private final IbViewErrorBinding binding;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        binding = IbViewErrorBinding.inflate(LayoutInflater.from(context), this);
    }

    /** Shows the view with these texts; a press on the button runs action. */
    public void show(CharSequence title, CharSequence description, CharSequence actionText, OnClickListener action) {
        binding.ibLcErrorViewTitle.setText(title);
        binding.ibLcErrorViewDesc.setText(description);
        binding.ibLcErrorViewActionBtn.setText(actionText);
        binding.ibLcErrorViewActionBtn.setOnClickListener(action);
        setVisibility(VISIBLE);
    }
}
