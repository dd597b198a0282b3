/*
 * Binds the fragment_phone_unlock layout to an object with one public final field per named view:
 * a back control with its ripple wrapper, three clickable rows, a header, a chat icon and six step
 * texts. Both inflate overloads build the view tree and pass its root to bind, which looks each
 * view up by ID in field order and creates the instance only if every one is found. A missing view
 * ends binding with an exception naming the first absent ID, so a half-bound object never exists.
 */
package com.bratemex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratemex.app.R;
import com.bratemex.app.font.FirmaTextView;
import com.bratemex.app.view.MaterialRippleLayout;

/**
 * A view binding for the {@code fragment_phone_unlock.xml} layout.
 * <p>
 * Provides type-safe access to all views by their IDs, eliminating the need for findViewById calls.
 */
public final class FragmentPhoneUnlockBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialRippleLayout backRips;

  @NonNull
  public final RelativeLayout btnBack;

  @NonNull
  public final RelativeLayout btnChatWithUs;

  @NonNull
  public final RelativeLayout btnDeviceStolen;

  @NonNull
  public final RelativeLayout btnRecoveryProcess;

  @NonNull
  public final ImageView chatIcon;

  @NonNull
  public final FirmaTextView headerTitle;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final FirmaTextView step1Txt;

  @NonNull
  public final FirmaTextView step2Txt;

  @NonNull
  public final FirmaTextView step3Txt;

  @NonNull
  public final FirmaTextView step4Txt;

  @NonNull
  public final FirmaTextView step5Txt;

  @NonNull
  public final FirmaTextView step6Txt;

  @NonNull
  public final RelativeLayout topView;

  /**
   * Only bind calls this, after checking every argument is non-null.
   */
  private FragmentPhoneUnlockBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialRippleLayout backRips, @NonNull RelativeLayout btnBack,
      @NonNull RelativeLayout btnChatWithUs, @NonNull RelativeLayout btnDeviceStolen,
      @NonNull RelativeLayout btnRecoveryProcess, @NonNull ImageView chatIcon,
      @NonNull FirmaTextView headerTitle, @NonNull ImageView icBack, @NonNull FirmaTextView step1Txt,
      @NonNull FirmaTextView step2Txt, @NonNull FirmaTextView step3Txt,
      @NonNull FirmaTextView step4Txt, @NonNull FirmaTextView step5Txt,
      @NonNull FirmaTextView step6Txt, @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.backRips = backRips;
    this.btnBack = btnBack;
    this.btnChatWithUs = btnChatWithUs;
    this.btnDeviceStolen = btnDeviceStolen;
    this.btnRecoveryProcess = btnRecoveryProcess;
    this.chatIcon = chatIcon;
    this.headerTitle = headerTitle;
    this.icBack = icBack;
    this.step1Txt = step1Txt;
    this.step2Txt = step2Txt;
    this.step3Txt = step3Txt;
    this.step4Txt = step4Txt;
    this.step5Txt = step5Txt;
    this.step6Txt = step6Txt;
    this.topView = topView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the result detached, with no parent to size its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root, not the parent; the
    // parent only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_phone_unlock, parent, false);
    // A true flag with a null parent fails on addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneUnlockBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return and falls through to the error code, with id still holding the
    // failed lookup's ID.
    missingId: {
      // Setting id first is what lets the error name the view; if btnChatWithUs were the first
      // missing one, id would be R.id.btnChatWithUs.
      id = R.id.backRips;
      MaterialRippleLayout backRips = ViewBindings.findChildViewById(rootView, id);
      if (backRips == null) {
        break missingId;
      }

      id = R.id.btnBack;
      RelativeLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnChatWithUs;
      RelativeLayout btnChatWithUs = ViewBindings.findChildViewById(rootView, id);
      if (btnChatWithUs == null) {
        break missingId;
      }

      id = R.id.btnDeviceStolen;
      RelativeLayout btnDeviceStolen = ViewBindings.findChildViewById(rootView, id);
      if (btnDeviceStolen == null) {
        break missingId;
      }

      id = R.id.btnRecoveryProcess;
      RelativeLayout btnRecoveryProcess = ViewBindings.findChildViewById(rootView, id);
      if (btnRecoveryProcess == null) {
        break missingId;
      }

      id = R.id.chatIcon;
      ImageView chatIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatIcon == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      FirmaTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.icBack;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.step1Txt;
      FirmaTextView step1Txt = ViewBindings.findChildViewById(rootView, id);
      if (step1Txt == null) {
        break missingId;
      }

      id = R.id.step2Txt;
      FirmaTextView step2Txt = ViewBindings.findChildViewById(rootView, id);
      if (step2Txt == null) {
        break missingId;
      }

      id = R.id.step3Txt;
      FirmaTextView step3Txt = ViewBindings.findChildViewById(rootView, id);
      if (step3Txt == null) {
        break missingId;
      }

      id = R.id.step4Txt;
      FirmaTextView step4Txt = ViewBindings.findChildViewById(rootView, id);
      if (step4Txt == null) {
        break missingId;
      }

      id = R.id.step5Txt;
      FirmaTextView step5Txt = ViewBindings.findChildViewById(rootView, id);
      if (step5Txt == null) {
        break missingId;
      }

      id = R.id.step6Txt;
      FirmaTextView step6Txt = ViewBindings.findChildViewById(rootView, id);
      if (step6Txt == null) {
        break missingId;
      }

      id = R.id.topView;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Runs only when all lookups succeeded; a root that is not a RelativeLayout throws a
      // ClassCastException here.
      return new FragmentPhoneUnlockBinding((RelativeLayout) rootView, backRips, btnBack,
          btnChatWithUs, btnDeviceStolen, btnRecoveryProcess, chatIcon, headerTitle, icBack,
          step1Txt, step2Txt, step3Txt, step4Txt, step5Txt, step6Txt, topView);
    }
    // Turns the numeric ID into its full package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
