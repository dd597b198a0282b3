// Stand-in for the chat SDK's chat screen: the live-chat service is not rebuilt, so the screen
// shows the chat view's error view instead of the widget.
package org.brarotro.mobile.messaging.chat;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import org.brarotro.mobile.messaging.chat.databinding.IbFragmentChatBinding;

/**
 * The chat screen (ib_fragment_chat). The toolbar's navigation button closes it. The intent extra
 * EXTRA_SOURCE names the screen that opened the chat. Its layout needs a Material, no-action-bar
 * theme.
 */
public class InAppChatActivity extends AppCompatActivity {

    public static final String EXTRA_SOURCE = "source";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IbFragmentChatBinding binding = IbFragmentChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Log.d("InAppChat", "opened from " + getIntent().getStringExtra(EXTRA_SOURCE));

        if (binding.ibLcChatToolbar.getNavigationIcon() == null) {
            binding.ibLcChatToolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        }
        binding.ibLcChatToolbar.setNavigationOnClickListener(v -> finish());
        binding.ibLcChat.load();
    }
}
