// Stand-in for the chat SDK's LivechatWidgetWebView: the live-chat service is not rebuilt, so it
// only exists for the chat layout and never loads the widget.
package org.brarotro.mobile.messaging.chat.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LivechatWidgetWebView extends WebView {

    public LivechatWidgetWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
