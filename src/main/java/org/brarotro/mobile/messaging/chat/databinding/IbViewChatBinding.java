/*
 * Binds the chat view's layout, made of an error view, a spinner and a widget web view, to typed
 * fields. inflate puts the layout's children straight into the given parent and binds that parent,
 * so the binding's root is the caller's own view group rather than a new view. bind finds each
 * child by id and throws, naming the first missing one, when any is absent.
 */
package org.brarotro.mobile.messaging.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.brarotro.mobile.messaging.chat.R;
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetWebView;
import org.brarotro.mobile.messaging.chat.view.ErrorView;

/**
 * Contains web view.
 *
 */
public final class IbViewChatBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ErrorView ibLcErrorView;

  @NonNull
  public final ProgressBar ibLcSpinner;

  @NonNull
  public final LivechatWidgetWebView ibLcWebView;

  private IbViewChatBinding(@NonNull View rootView, @NonNull ErrorView ibLcErrorView,
      @NonNull ProgressBar ibLcSpinner, @NonNull LivechatWidgetWebView ibLcWebView) {
    this.rootView = rootView;
    this.ibLcErrorView = ibLcErrorView;
    this.ibLcSpinner = ibLcSpinner;
    this.ibLcWebView = ibLcWebView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IbViewChatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The inflater always attaches into parent, so a null parent fails here with the message
    // "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument call attaches the inflated views, and its return
    // value is unused because bind searches parent itself.
    inflater.inflate(R.layout.ib_view_chat, parent);
    return bind(parent);
  }

  @NonNull
  public static IbViewChatBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // The search order is error view, then spinner, then web view, and the first null stops it.
    missingId: {
      id = R.id.ib_lc_error_view;
      ErrorView ibLcErrorView = ViewBindings.findChildViewById(rootView, id);
      if (ibLcErrorView == null) {
        break missingId;
      }

      id = R.id.ib_lc_spinner;
      ProgressBar ibLcSpinner = ViewBindings.findChildViewById(rootView, id);
      if (ibLcSpinner == null) {
        break missingId;
      }

      id = R.id.ib_lc_web_view;
      LivechatWidgetWebView ibLcWebView = ViewBindings.findChildViewById(rootView, id);
      if (ibLcWebView == null) {
        break missingId;
      }

      return new IbViewChatBinding(rootView, ibLcErrorView, ibLcSpinner, ibLcWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
