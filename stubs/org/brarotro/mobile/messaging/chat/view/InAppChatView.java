// Stand-in for the chat SDK's InAppChatView: the live-chat service is not rebuilt, so loading
// always fails and the view shows its error view instead of the widget.
package org.brarotro.mobile.messaging.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.brarotro.mobile.messaging.chat.R;
import org.brarotro.mobile.messaging.chat.databinding.IbViewChatBinding;

/** Holds the widget web view, a spinner and an error view (ib_view_chat), one shown at a time. */
public class InAppChatView extends FrameLayout {

    private final IbViewChatBinding binding;

    public InAppChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = IbViewChatBinding.inflate(LayoutInflater.from(context), this);
    }

    /** Tries to open the chat widget. With no chat service it fails, and the error view offers a retry. */
    public void load() {
        binding.ibLcWebView.setVisibility(GONE);
        binding.ibLcSpinner.setVisibility(GONE);
        binding.ibLcErrorView.show(getContext().getString(R.string.ib_chat_error_title),
                getContext().getString(R.string.ib_chat_error_description),
                getContext().getString(R.string.ib_chat_retry),
                v -> load());
    }
}
