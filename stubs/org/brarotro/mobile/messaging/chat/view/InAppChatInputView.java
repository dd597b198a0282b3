// Stand-in for the chat SDK's InAppChatInputView: a plain view group for the chat layout.
package org.brarotro.mobile.messaging.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InAppChatInputView extends LinearLayout {

    public InAppChatInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
