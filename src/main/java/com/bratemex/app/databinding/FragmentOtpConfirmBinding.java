/*
 * Wraps the fragment_otp_confirm layout by holding typed references to its root RelativeLayout and
 * to 34 views beneath it, so callers can use fields instead of repeated ID lookups. Callers either
 * use an inflate overload, which inflates the layout and hands the new root to bind, or call bind
 * directly on a view that is already inflated. bind resolves each child by ID in a fixed order and
 * reaches the private constructor only when every lookup succeeds; otherwise it throws and names
 * the first ID it could not find. Every field is final and set once in the constructor, so each
 * reference stays fixed for the life of the instance, though the views it points to remain
 * mutable.
 */
package com.bratemex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratemex.app.R;
import com.bratemex.app.font.FirmaTextView;
import com.bratemex.app.view.MaterialRippleLayout;
import com.bratemex.app.view.PasteAwareEditText;

/**
 * Implements ViewBinding so generic code can reach the layout root through getRoot, while callers
 * that know this class can use the narrower RelativeLayout return type.
 */
public final class FragmentOtpConfirmBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the view it was given to
   * RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout btnKnox;

  @NonNull
  public final RelativeLayout btnNext;

  @NonNull
  public final FirmaTextView btnPhoneText;

  @NonNull
  public final FirmaTextView btnPhoneTextH;

  @NonNull
  public final RelativeLayout btnResend;

  @NonNull
  public final RelativeLayout centerContent;

  @NonNull
  public final RelativeLayout code;

  @NonNull
  public final RelativeLayout code1;

  @NonNull
  public final RelativeLayout code2;

  @NonNull
  public final RelativeLayout code3;

  @NonNull
  public final RelativeLayout code4;

  /**
   * First of five PasteAwareEditText fields, numbered 1 to 5; bind looks them up in that same
   * numeric order, so a gap in the layout is reported at the lowest missing number.
   */
  @NonNull
  public final PasteAwareEditText codeEditText1;

  @NonNull
  public final PasteAwareEditText codeEditText2;

  @NonNull
  public final PasteAwareEditText codeEditText3;

  @NonNull
  public final PasteAwareEditText codeEditText4;

  @NonNull
  public final PasteAwareEditText codeEditText5;

  @NonNull
  public final LinearLayout countView;

  @NonNull
  public final ImageView div;

  @NonNull
  public final FirmaTextView header;

  @NonNull
  public final ImageView icResendKnox;

  @NonNull
  public final ImageView icShield;

  @NonNull
  public final FirmaTextView icShieldText;

  @NonNull
  public final ImageView icWrong;

  @NonNull
  public final RelativeLayout knoxH;

  @NonNull
  public final RelativeLayout midContent;

  @NonNull
  public final MaterialRippleLayout nextRips;

  @NonNull
  public final RelativeLayout resendH;

  @NonNull
  public final FirmaTextView resendKnoxText;

  @NonNull
  public final RelativeLayout resendKnoxView;

  @NonNull
  public final MaterialRippleLayout resendRips;

  /**
   * A plain framework SeekBar; its enclosing container, if it is one, is not expressed in these
   * fields, since every field comes from a flat lookup under the root.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final RelativeLayout seekBarView;

  @NonNull
  public final RelativeLayout topView;

  @NonNull
  public final RelativeLayout wrongView;

  private FragmentOtpConfirmBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout btnKnox, @NonNull RelativeLayout btnNext,
      @NonNull FirmaTextView btnPhoneText, @NonNull FirmaTextView btnPhoneTextH,
      @NonNull RelativeLayout btnResend, @NonNull RelativeLayout centerContent,
      @NonNull RelativeLayout code, @NonNull RelativeLayout code1,
      @NonNull RelativeLayout code2, @NonNull RelativeLayout code3,
      @NonNull RelativeLayout code4, @NonNull PasteAwareEditText codeEditText1,
      @NonNull PasteAwareEditText codeEditText2, @NonNull PasteAwareEditText codeEditText3,
      @NonNull PasteAwareEditText codeEditText4, @NonNull PasteAwareEditText codeEditText5,
      @NonNull LinearLayout countView, @NonNull ImageView div, @NonNull FirmaTextView header,
      @NonNull ImageView icResendKnox, @NonNull ImageView icShield,
      @NonNull FirmaTextView icShieldText, @NonNull ImageView icWrong,
      @NonNull RelativeLayout knoxH, @NonNull RelativeLayout midContent,
      @NonNull MaterialRippleLayout nextRips, @NonNull RelativeLayout resendH,
      @NonNull FirmaTextView resendKnoxText, @NonNull RelativeLayout resendKnoxView,
      @NonNull MaterialRippleLayout resendRips, @NonNull SeekBar seekBar,
      @NonNull RelativeLayout seekBarView, @NonNull RelativeLayout topView,
      @NonNull RelativeLayout wrongView) {
    // The assignments are independent of one another, so their order has no effect.
    this.rootView = rootView;
    this.btnKnox = btnKnox;
    this.btnNext = btnNext;
    this.btnPhoneText = btnPhoneText;
    this.btnPhoneTextH = btnPhoneTextH;
    this.btnResend = btnResend;
    this.centerContent = centerContent;
    this.code = code;
    this.code1 = code1;
    this.code2 = code2;
    this.code3 = code3;
    this.code4 = code4;
    this.codeEditText1 = codeEditText1;
    this.codeEditText2 = codeEditText2;
    this.codeEditText3 = codeEditText3;
    this.codeEditText4 = codeEditText4;
    this.codeEditText5 = codeEditText5;
    this.countView = countView;
    this.div = div;
    this.header = header;
    this.icResendKnox = icResendKnox;
    this.icShield = icShield;
    this.icShieldText = icShieldText;
    this.icWrong = icWrong;
    this.knoxH = knoxH;
    this.midContent = midContent;
    this.nextRips = nextRips;
    this.resendH = resendH;
    this.resendKnoxText = resendKnoxText;
    this.resendKnoxView = resendKnoxView;
    this.resendRips = resendRips;
    this.seekBar = seekBar;
    this.seekBarView = seekBarView;
    this.topView = topView;
    this.wrongView = wrongView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that was passed to bind, not a copy or a wrapper.
    return rootView;
  }

  @NonNull
  public static FragmentOtpConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build layout params, so any
    // layout_ attributes on the XML root are not applied, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here even when the caller asked for it, because inflating with
    // attach set to true would return the parent instead of the layout root, and bind would then
    // search and cast the wrong view. Passing the parent still lets the inflater build matching
    // layout params for the root.
    View root = inflater.inflate(R.layout.fragment_otp_confirm, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // In the attach case the root is already added to the parent before bind runs, so if bind
    // throws, the parent keeps the new view.
    return bind(root);
  }

  @NonNull
  public static FragmentOtpConfirmBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed.
    int id;
    // A labeled block instead of a chain of returns: any break skips the constructor call at the
    // end and lands on the throw below the block.
    missingId: {
      // Each ID is stored before its lookup, not after it. For example, if btnKnox and btnNext are
      // found but btnPhoneText is not, the break happens with id equal to R.id.btnPhoneText, the
      // message names that ID, and none of the later views are looked up.
      id = R.id.btnKnox;
      // The search runs among the views below rootView; the generic return type is inferred from
      // the local variable, so a view of another class under this ID fails with ClassCastException
      // rather than returning null.
      RelativeLayout btnKnox = ViewBindings.findChildViewById(rootView, id);
      if (btnKnox == null) {
        break missingId;
      }

      id = R.id.btnNext;
      RelativeLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPhoneText;
      FirmaTextView btnPhoneText = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneText == null) {
        break missingId;
      }

      id = R.id.btnPhoneTextH;
      FirmaTextView btnPhoneTextH = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneTextH == null) {
        break missingId;
      }

      id = R.id.btnResend;
      RelativeLayout btnResend = ViewBindings.findChildViewById(rootView, id);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.centerContent;
      RelativeLayout centerContent = ViewBindings.findChildViewById(rootView, id);
      if (centerContent == null) {
        break missingId;
      }

      id = R.id.code;
      RelativeLayout code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.code1;
      RelativeLayout code1 = ViewBindings.findChildViewById(rootView, id);
      if (code1 == null) {
        break missingId;
      }

      id = R.id.code2;
      RelativeLayout code2 = ViewBindings.findChildViewById(rootView, id);
      if (code2 == null) {
        break missingId;
      }

      id = R.id.code3;
      RelativeLayout code3 = ViewBindings.findChildViewById(rootView, id);
      if (code3 == null) {
        break missingId;
      }

      id = R.id.code4;
      RelativeLayout code4 = ViewBindings.findChildViewById(rootView, id);
      if (code4 == null) {
        break missingId;
      }

      id = R.id.codeEditText1;
      PasteAwareEditText codeEditText1 = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText1 == null) {
        break missingId;
      }

      id = R.id.codeEditText2;
      PasteAwareEditText codeEditText2 = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText2 == null) {
        break missingId;
      }

      id = R.id.codeEditText3;
      PasteAwareEditText codeEditText3 = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText3 == null) {
        break missingId;
      }

      id = R.id.codeEditText4;
      PasteAwareEditText codeEditText4 = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText4 == null) {
        break missingId;
      }

      // The last of the five text fields; the five code containers above and these fields are
      // separate lookups, and nothing here checks that they nest inside one another.
      id = R.id.codeEditText5;
      PasteAwareEditText codeEditText5 = ViewBindings.findChildViewById(rootView, id);
      if (codeEditText5 == null) {
        break missingId;
      }

      id = R.id.countView;
      LinearLayout countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.div;
      ImageView div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.header;
      FirmaTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icResendKnox;
      ImageView icResendKnox = ViewBindings.findChildViewById(rootView, id);
      if (icResendKnox == null) {
        break missingId;
      }

      id = R.id.icShield;
      ImageView icShield = ViewBindings.findChildViewById(rootView, id);
      if (icShield == null) {
        break missingId;
      }

      id = R.id.icShieldText;
      FirmaTextView icShieldText = ViewBindings.findChildViewById(rootView, id);
      if (icShieldText == null) {
        break missingId;
      }

      id = R.id.icWrong;
      ImageView icWrong = ViewBindings.findChildViewById(rootView, id);
      if (icWrong == null) {
        break missingId;
      }

      id = R.id.knoxH;
      RelativeLayout knoxH = ViewBindings.findChildViewById(rootView, id);
      if (knoxH == null) {
        break missingId;
      }

      id = R.id.midContent;
      RelativeLayout midContent = ViewBindings.findChildViewById(rootView, id);
      if (midContent == null) {
        break missingId;
      }

      id = R.id.nextRips;
      MaterialRippleLayout nextRips = ViewBindings.findChildViewById(rootView, id);
      if (nextRips == null) {
        break missingId;
      }

      id = R.id.resendH;
      RelativeLayout resendH = ViewBindings.findChildViewById(rootView, id);
      if (resendH == null) {
        break missingId;
      }

      id = R.id.resendKnoxText;
      FirmaTextView resendKnoxText = ViewBindings.findChildViewById(rootView, id);
      if (resendKnoxText == null) {
        break missingId;
      }

      id = R.id.resendKnoxView;
      RelativeLayout resendKnoxView = ViewBindings.findChildViewById(rootView, id);
      if (resendKnoxView == null) {
        break missingId;
      }

      id = R.id.resendRips;
      MaterialRippleLayout resendRips = ViewBindings.findChildViewById(rootView, id);
      if (resendRips == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekBarView;
      RelativeLayout seekBarView = ViewBindings.findChildViewById(rootView, id);
      if (seekBarView == null) {
        break missingId;
      }

      id = R.id.topView;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.wrongView;
      RelativeLayout wrongView = ViewBindings.findChildViewById(rootView, id);
      if (wrongView == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed, so a root that is not a RelativeLayout
      // throws ClassCastException even when every child is present.
      return new FragmentOtpConfirmBinding((RelativeLayout) rootView, btnKnox, btnNext, btnPhoneText,
          btnPhoneTextH, btnResend, centerContent, code, code1, code2, code3, code4, codeEditText1,
          codeEditText2, codeEditText3, codeEditText4, codeEditText5, countView, div, header,
          icResendKnox, icShield, icShieldText, icWrong, knoxH, midContent, nextRips, resendH,
          resendKnoxText, resendKnoxView, resendRips, seekBar, seekBarView, topView, wrongView);
    }
    // This local String does not clash with the block label of the same name, because Java keeps
    // labels in a separate namespace. getResourceName gives the full "package:type/entry" form,
    // which is what appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException stands for every missing view, so callers cannot tell which view was
    // absent from the exception type, only from the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
