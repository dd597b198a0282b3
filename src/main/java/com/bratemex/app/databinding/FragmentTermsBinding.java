/*
 * Holds typed references to the views of the terms screen layout, found once by ID so callers need
 * not look them up again. Either inflate method builds the layout and hands its root to bind. Bind
 * checks each required child in a fixed order and either returns a fully filled binding or throws,
 * naming the first ID it could not find. The view fields are final and set only through the
 * private constructor, so a binding never holds a partial set of views.
 */
package com.bratemex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratemex.app.R;
import com.bratemex.app.font.FirmaTextView;
import com.bratemex.app.view.MaterialRippleLayout;
import com.bratemex.app.view.UITabs;

public final class FragmentTermsBinding implements ViewBinding {
  /**
   * The layout's top-level RelativeLayout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialRippleLayout acceptRips;

  @NonNull
  public final FirmaTextView acceptText;

  @NonNull
  public final LinearLayout botView;

  @NonNull
  public final RelativeLayout btnAccept;

  @NonNull
  public final RelativeLayout btnDecline;

  @NonNull
  public final UITabs chooseTabs;

  @NonNull
  public final FirmaTextView declineText;

  @NonNull
  public final RelativeLayout generalContent;

  @NonNull
  public final MaterialRippleLayout loginRips;

  @NonNull
  public final RadioButton tabEnglish;

  @NonNull
  public final RadioButton tabFrench;

  @NonNull
  public final FirmaTextView termsContent;

  @NonNull
  public final FirmaTextView termsTitle;

  /**
   * Private, so only bind creates instances, and each argument has already passed its null check
   * there.
   */
  private FragmentTermsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialRippleLayout acceptRips, @NonNull FirmaTextView acceptText,
      @NonNull LinearLayout botView, @NonNull RelativeLayout btnAccept,
      @NonNull RelativeLayout btnDecline, @NonNull UITabs chooseTabs,
      @NonNull FirmaTextView declineText, @NonNull RelativeLayout generalContent,
      @NonNull MaterialRippleLayout loginRips, @NonNull RadioButton tabEnglish,
      @NonNull RadioButton tabFrench, @NonNull FirmaTextView termsContent,
      @NonNull FirmaTextView termsTitle) {
    this.rootView = rootView;
    this.acceptRips = acceptRips;
    this.acceptText = acceptText;
    this.botView = botView;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.chooseTabs = chooseTabs;
    this.declineText = declineText;
    this.generalContent = generalContent;
    this.loginRips = loginRips;
    this.tabEnglish = tabEnglish;
    this.tabFrench = tabFrench;
    this.termsContent = termsContent;
    this.termsTitle = termsTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params and nothing is attached; the
    // caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand below keeps a single path into bind whatever
    // attachToParent is. A given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_terms, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTermsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id before its lookup, so when a break leaves the block, id still holds the
    // ID that came back null. For example, if acceptRips and acceptText are found but botView is
    // not, id equals R.id.botView and the remaining ten checks are skipped.
    missingId: {
      id = R.id.acceptRips;
      MaterialRippleLayout acceptRips = ViewBindings.findChildViewById(rootView, id);
      if (acceptRips == null) {
        break missingId;
      }

      id = R.id.acceptText;
      FirmaTextView acceptText = ViewBindings.findChildViewById(rootView, id);
      if (acceptText == null) {
        break missingId;
      }

      id = R.id.botView;
      LinearLayout botView = ViewBindings.findChildViewById(rootView, id);
      if (botView == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      RelativeLayout btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      RelativeLayout btnDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.chooseTabs;
      UITabs chooseTabs = ViewBindings.findChildViewById(rootView, id);
      if (chooseTabs == null) {
        break missingId;
      }

      id = R.id.declineText;
      FirmaTextView declineText = ViewBindings.findChildViewById(rootView, id);
      if (declineText == null) {
        break missingId;
      }

      id = R.id.generalContent;
      RelativeLayout generalContent = ViewBindings.findChildViewById(rootView, id);
      if (generalContent == null) {
        break missingId;
      }

      id = R.id.loginRips;
      MaterialRippleLayout loginRips = ViewBindings.findChildViewById(rootView, id);
      if (loginRips == null) {
        break missingId;
      }

      id = R.id.tabEnglish;
      RadioButton tabEnglish = ViewBindings.findChildViewById(rootView, id);
      if (tabEnglish == null) {
        break missingId;
      }

      id = R.id.tabFrench;
      RadioButton tabFrench = ViewBindings.findChildViewById(rootView, id);
      if (tabFrench == null) {
        break missingId;
      }

      id = R.id.termsContent;
      FirmaTextView termsContent = ViewBindings.findChildViewById(rootView, id);
      if (termsContent == null) {
        break missingId;
      }

      id = R.id.termsTitle;
      FirmaTextView termsTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded. The cast needs the root to be a
      // RelativeLayout; any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new FragmentTermsBinding((RelativeLayout) rootView, acceptRips, acceptText, botView,
          btnAccept, btnDecline, chooseTabs, declineText, generalContent, loginRips, tabEnglish,
          tabFrench, termsContent, termsTitle);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name, so the
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, so once it is added a second
    // missing view may surface on the next bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
