/*
 * Binds the chat fragment's layout to typed fields: a coordinator root that holds an app bar, a
 * toolbar, the chat view and its input view. Either inflate overload builds the layout and hands
 * its top view to bind. bind looks up each child by id and returns an immutable binding, or throws
 * if any child is absent, so callers get all four views or none.
 */
package org.brarotro.mobile.messaging.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import org.brarotro.mobile.messaging.chat.R;
import org.brarotro.mobile.messaging.chat.view.InAppChatInputView;
import org.brarotro.mobile.messaging.chat.view.InAppChatView;

public final class IbFragmentChatBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout ibLcAppbar;

  @NonNull
  public final InAppChatView ibLcChat;

  @NonNull
  public final InAppChatInputView ibLcChatInput;

  @NonNull
  public final MaterialToolbar ibLcChatToolbar;

  private IbFragmentChatBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout ibLcAppbar, @NonNull InAppChatView ibLcChat,
      @NonNull InAppChatInputView ibLcChatInput, @NonNull MaterialToolbar ibLcChatToolbar) {
    this.rootView = rootView;
    this.ibLcAppbar = ibLcAppbar;
    this.ibLcChat = ibLcChat;
    this.ibLcChatInput = ibLcChatInput;
    this.ibLcChatToolbar = ibLcChatToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IbFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IbFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false and the view is added by hand
    // afterwards, so root is the layout's own top view, not the parent, and that is what bind
    // searches; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.ib_fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IbFragmentChatBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Lookups run in a fixed order and the first missing child breaks out of the block, so the
    // error names that child and later ones are not checked; the return inside the block is the
    // only way past the throw.
    missingId: {
      id = R.id.ib_lc_appbar;
      AppBarLayout ibLcAppbar = ViewBindings.findChildViewById(rootView, id);
      if (ibLcAppbar == null) {
        break missingId;
      }

      id = R.id.ib_lc_chat;
      InAppChatView ibLcChat = ViewBindings.findChildViewById(rootView, id);
      if (ibLcChat == null) {
        break missingId;
      }

      id = R.id.ib_lc_chat_input;
      InAppChatInputView ibLcChatInput = ViewBindings.findChildViewById(rootView, id);
      if (ibLcChatInput == null) {
        break missingId;
      }

      id = R.id.ib_lc_chat_toolbar;
      MaterialToolbar ibLcChatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ibLcChatToolbar == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a CoordinatorLayout; any other root type
      // fails here with ClassCastException.
      return new IbFragmentChatBinding((CoordinatorLayout) rootView, ibLcAppbar, ibLcChat,
          ibLcChatInput, ibLcChatToolbar);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
