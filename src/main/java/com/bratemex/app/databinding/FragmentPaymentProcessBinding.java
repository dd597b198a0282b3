/*
 * Gives typed access to every view in the payment-process fragment layout. Each inflate overload
 * inflates R.layout.fragment_payment_process and passes the root to bind. bind looks up each
 * required child by id and stops at the first one that is absent. It then passes the found views
 * to the private constructor, which stores them in final fields. The root is cast rather than
 * looked up, so getRoot() and the main field return the same RelativeLayout. A missing child makes
 * bind throw instead of returning a partly filled binding.
 */
package com.bratemex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratemex.app.R;
import com.bratemex.app.font.FirmaTextView;
import com.bratemex.app.view.MaterialRippleLayout;

/**
 * Instances come only from bind, because the constructor is private, so every field is set exactly
 * once and is non-null.
 */
public final class FragmentPaymentProcessBinding implements ViewBinding {
  /**
   * This is the same object as the public main field; both come from casting the view passed to
   * bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind assigns whatever view it finds under R.id.acceptText to this type, so that view must be a
   * FirmaTextView or a subclass, or the assignment throws ClassCastException.
   */
  @NonNull
  public final FirmaTextView acceptText;

  @NonNull
  public final MaterialRippleLayout amountRips;

  @NonNull
  public final MaterialRippleLayout backRips;

  @NonNull
  public final MaterialRippleLayout bankPayCancelRips;

  @NonNull
  public final MaterialRippleLayout bankPayDoneRips;

  /**
   * This is the only LinearLayout field, so the view under R.id.botView must be a LinearLayout or
   * a subclass.
   */
  @NonNull
  public final LinearLayout botView;

  @NonNull
  public final RelativeLayout btnAmout;

  @NonNull
  public final RelativeLayout btnBack;

  @NonNull
  public final RelativeLayout btnCancel;

  @NonNull
  public final RelativeLayout btnDays;

  @NonNull
  public final RelativeLayout btnDevice;

  @NonNull
  public final RelativeLayout btnDone;

  @NonNull
  public final RelativeLayout btnUsername;

  @NonNull
  public final MaterialRippleLayout daysRips;

  @NonNull
  public final MaterialRippleLayout deviceRips;

  /**
   * The type is android.widget.GridLayout, so a layout that places a view of another GridLayout
   * class under R.id.grid fails the assignment in bind.
   */
  @NonNull
  public final GridLayout grid;

  @NonNull
  public final FirmaTextView header;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final ImageView iconAmount;

  @NonNull
  public final ImageView iconDays;

  @NonNull
  public final ImageView iconDevice;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final ImageView iconUsername;

  /**
   * This is not a child: it is the root itself, so no id lookup or missing-view check applies to
   * it.
   */
  @NonNull
  public final RelativeLayout main;

  /**
   * The layout id is R.id.payment_instructions, so renaming either the id or this field means
   * editing bind as well.
   */
  @NonNull
  public final RelativeLayout paymentInstructions;

  @NonNull
  public final FirmaTextView textAmount;

  @NonNull
  public final FirmaTextView textDays;

  @NonNull
  public final FirmaTextView textDevice;

  @NonNull
  public final FirmaTextView textPaymentInfo;

  @NonNull
  public final FirmaTextView textUsername;

  @NonNull
  public final FirmaTextView titleText;

  @NonNull
  public final RelativeLayout topLayer;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final FirmaTextView tvInstructions;

  @NonNull
  public final MaterialRippleLayout usernameRips;

  /**
   * Declared as plain View, so any view class under R.id.view1 passes; bind only checks that it
   * exists.
   */
  @NonNull
  public final View view1;

  /**
   * bind passes arguments in exactly this order and has null-checked each one before the call.
   * Reordering parameters here without changing that call would silently swap views of the same
   * type, such as two RelativeLayouts.
   */
  private FragmentPaymentProcessBinding(@NonNull RelativeLayout rootView,
      @NonNull FirmaTextView acceptText, @NonNull MaterialRippleLayout amountRips,
      @NonNull MaterialRippleLayout backRips, @NonNull MaterialRippleLayout bankPayCancelRips,
      @NonNull MaterialRippleLayout bankPayDoneRips, @NonNull LinearLayout botView,
      @NonNull RelativeLayout btnAmout, @NonNull RelativeLayout btnBack,
      @NonNull RelativeLayout btnCancel, @NonNull RelativeLayout btnDays,
      @NonNull RelativeLayout btnDevice, @NonNull RelativeLayout btnDone,
      @NonNull RelativeLayout btnUsername, @NonNull MaterialRippleLayout daysRips,
      @NonNull MaterialRippleLayout deviceRips, @NonNull GridLayout grid,
      @NonNull FirmaTextView header, @NonNull ImageView icBack, @NonNull ImageView iconAmount,
      @NonNull ImageView iconDays, @NonNull ImageView iconDevice, @NonNull ImageView iconImage,
      @NonNull ImageView iconUsername, @NonNull RelativeLayout main,
      @NonNull RelativeLayout paymentInstructions, @NonNull FirmaTextView textAmount,
      @NonNull FirmaTextView textDays, @NonNull FirmaTextView textDevice,
      @NonNull FirmaTextView textPaymentInfo, @NonNull FirmaTextView textUsername,
      @NonNull FirmaTextView titleText, @NonNull RelativeLayout topLayer,
      @NonNull RelativeLayout topView, @NonNull FirmaTextView tvInstructions,
      @NonNull MaterialRippleLayout usernameRips, @NonNull View view1) {
    this.rootView = rootView;
    this.acceptText = acceptText;
    this.amountRips = amountRips;
    this.backRips = backRips;
    this.bankPayCancelRips = bankPayCancelRips;
    this.bankPayDoneRips = bankPayDoneRips;
    this.botView = botView;
    this.btnAmout = btnAmout;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnDays = btnDays;
    this.btnDevice = btnDevice;
    this.btnDone = btnDone;
    this.btnUsername = btnUsername;
    this.daysRips = daysRips;
    this.deviceRips = deviceRips;
    this.grid = grid;
    this.header = header;
    this.icBack = icBack;
    this.iconAmount = iconAmount;
    this.iconDays = iconDays;
    this.iconDevice = iconDevice;
    this.iconImage = iconImage;
    this.iconUsername = iconUsername;
    this.main = main;
    this.paymentInstructions = paymentInstructions;
    this.textAmount = textAmount;
    this.textDays = textDays;
    this.textDevice = textDevice;
    this.textPaymentInfo = textPaymentInfo;
    this.textUsername = textUsername;
    this.titleText = titleText;
    this.topLayer = topLayer;
    this.topView = topView;
    this.tvInstructions = tvInstructions;
    this.usernameRips = usernameRips;
    this.view1 = view1;
  }

  /**
   * The return type narrows ViewBinding's View to RelativeLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root is inflated with no parent and is not attached. The caller must add getRoot() to a
   * container, and the root's layout parameters are not generated from a parent.
   */
  @NonNull
  public static FragmentPaymentProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is always called with false because, when attaching, LayoutInflater returns the
    // parent instead of the inflated root, and bind needs the root. Passing parent still lets the
    // root's layout parameters be built from it.
    View root = inflater.inflate(R.layout.fragment_payment_process, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout. If every child is found but the root
   * is another type, the cast to RelativeLayout throws ClassCastException.
   */
  @NonNull
  public static FragmentPaymentProcessBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block; success returns from inside it. The
    // code after the block therefore runs only when a view is missing.
    missingId: {
      id = R.id.acceptText;
      // The result type is inferred from the variable, so a view of another class under this id
      // fails with ClassCastException rather than reaching the null check.
      FirmaTextView acceptText = ViewBindings.findChildViewById(rootView, id);
      if (acceptText == null) {
        break missingId;
      }

      id = R.id.amountRips;
      MaterialRippleLayout amountRips = ViewBindings.findChildViewById(rootView, id);
      if (amountRips == null) {
        break missingId;
      }

      id = R.id.backRips;
      MaterialRippleLayout backRips = ViewBindings.findChildViewById(rootView, id);
      if (backRips == null) {
        break missingId;
      }

      id = R.id.bankPayCancelRips;
      MaterialRippleLayout bankPayCancelRips = ViewBindings.findChildViewById(rootView, id);
      if (bankPayCancelRips == null) {
        break missingId;
      }

      id = R.id.bankPayDoneRips;
      MaterialRippleLayout bankPayDoneRips = ViewBindings.findChildViewById(rootView, id);
      if (bankPayDoneRips == null) {
        break missingId;
      }

      id = R.id.botView;
      LinearLayout botView = ViewBindings.findChildViewById(rootView, id);
      if (botView == null) {
        break missingId;
      }

      id = R.id.btnAmout;
      RelativeLayout btnAmout = ViewBindings.findChildViewById(rootView, id);
      if (btnAmout == null) {
        break missingId;
      }

      id = R.id.btnBack;
      RelativeLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      RelativeLayout btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDays;
      RelativeLayout btnDays = ViewBindings.findChildViewById(rootView, id);
      if (btnDays == null) {
        break missingId;
      }

      id = R.id.btnDevice;
      RelativeLayout btnDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnDevice == null) {
        break missingId;
      }

      id = R.id.btnDone;
      RelativeLayout btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnUsername;
      RelativeLayout btnUsername = ViewBindings.findChildViewById(rootView, id);
      if (btnUsername == null) {
        break missingId;
      }

      id = R.id.daysRips;
      MaterialRippleLayout daysRips = ViewBindings.findChildViewById(rootView, id);
      if (daysRips == null) {
        break missingId;
      }

      id = R.id.deviceRips;
      MaterialRippleLayout deviceRips = ViewBindings.findChildViewById(rootView, id);
      if (deviceRips == null) {
        break missingId;
      }

      id = R.id.grid;
      GridLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.header;
      FirmaTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icBack;
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.iconAmount;
      ImageView iconAmount = ViewBindings.findChildViewById(rootView, id);
      if (iconAmount == null) {
        break missingId;
      }

      id = R.id.iconDays;
      ImageView iconDays = ViewBindings.findChildViewById(rootView, id);
      if (iconDays == null) {
        break missingId;
      }

      id = R.id.iconDevice;
      ImageView iconDevice = ViewBindings.findChildViewById(rootView, id);
      if (iconDevice == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iconUsername;
      ImageView iconUsername = ViewBindings.findChildViewById(rootView, id);
      if (iconUsername == null) {
        break missingId;
      }

      // id is not updated here because this step cannot break. The next assignment to id happens
      // before any further break, so a stale id is never reported.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.payment_instructions;
      RelativeLayout paymentInstructions = ViewBindings.findChildViewById(rootView, id);
      if (paymentInstructions == null) {
        break missingId;
      }

      id = R.id.textAmount;
      FirmaTextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.textDays;
      FirmaTextView textDays = ViewBindings.findChildViewById(rootView, id);
      if (textDays == null) {
        break missingId;
      }

      id = R.id.textDevice;
      FirmaTextView textDevice = ViewBindings.findChildViewById(rootView, id);
      if (textDevice == null) {
        break missingId;
      }

      id = R.id.textPaymentInfo;
      FirmaTextView textPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (textPaymentInfo == null) {
        break missingId;
      }

      id = R.id.textUsername;
      FirmaTextView textUsername = ViewBindings.findChildViewById(rootView, id);
      if (textUsername == null) {
        break missingId;
      }

      id = R.id.titleText;
      FirmaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.topLayer;
      RelativeLayout topLayer = ViewBindings.findChildViewById(rootView, id);
      if (topLayer == null) {
        break missingId;
      }

      id = R.id.topView;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_instructions;
      FirmaTextView tvInstructions = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructions == null) {
        break missingId;
      }

      id = R.id.usernameRips;
      MaterialRippleLayout usernameRips = ViewBindings.findChildViewById(rootView, id);
      if (usernameRips == null) {
        break missingId;
      }

      id = R.id.view1;
      // The lookup order follows the field order. If several views are missing, only the first one
      // in this sequence is named in the exception.
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // rootView is cast again here; it is the same object as main, so the rootView field and main
      // refer to one view.
      return new FragmentPaymentProcessBinding((RelativeLayout) rootView, acceptText, amountRips,
          backRips, bankPayCancelRips, bankPayDoneRips, botView, btnAmout, btnBack, btnCancel,
          btnDays, btnDevice, btnDone, btnUsername, daysRips, deviceRips, grid, header, icBack,
          iconAmount, iconDays, iconDevice, iconImage, iconUsername, main, paymentInstructions,
          textAmount, textDays, textDevice, textPaymentInfo, textUsername, titleText, topLayer,
          topView, tvInstructions, usernameRips, view1);
    }
    // This is reached only through a break. getResourceName gives the full resource name, such as
    // "com.bratemex.app:id/grid". It throws Resources.NotFoundException if the id cannot be resolved
    // from these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing was dereferenced. Callers
    // that catch it see a message such as "Missing required view with ID: " followed by the
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
