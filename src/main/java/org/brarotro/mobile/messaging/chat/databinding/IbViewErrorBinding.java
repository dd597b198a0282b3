/*
 * Binds the error view's layout, made of an action button, a description text, an image and a
 * title, to typed fields so callers can fill and wire them without repeated lookups. inflate adds
 * the layout's children to the given parent and binds the parent, which makes the parent the root.
 * bind resolves the four children in order and either returns the binding or throws with the first
 * id it could not find.
 */
package org.brarotro.mobile.messaging.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import org.brarotro.mobile.messaging.chat.R;

/**
 * Error view with title, description, image and action button.
 *
 */
public final class IbViewErrorBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind, and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton ibLcErrorViewActionBtn;

  @NonNull
  public final TextView ibLcErrorViewDesc;

  @NonNull
  public final ImageView ibLcErrorViewImage;

  @NonNull
  public final TextView ibLcErrorViewTitle;

  private IbViewErrorBinding(@NonNull View rootView,
      @NonNull MaterialButton ibLcErrorViewActionBtn, @NonNull TextView ibLcErrorViewDesc,
      @NonNull ImageView ibLcErrorViewImage, @NonNull TextView ibLcErrorViewTitle) {
    this.rootView = rootView;
    this.ibLcErrorViewActionBtn = ibLcErrorViewActionBtn;
    this.ibLcErrorViewDesc = ibLcErrorViewDesc;
    this.ibLcErrorViewImage = ibLcErrorViewImage;
    this.ibLcErrorViewTitle = ibLcErrorViewTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IbViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is rejected before inflating, since the children must be attached to parent for bind to
    // find them there.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.ib_view_error, parent);
    return bind(parent);
  }

  @NonNull
  public static IbViewErrorBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // For example, if the button exists but the description is missing, the search stops at the
    // second lookup and the message carries the description's resource name, even if the image and
    // title are also absent.
    missingId: {
      id = R.id.ib_lc_error_view_action_btn;
      MaterialButton ibLcErrorViewActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (ibLcErrorViewActionBtn == null) {
        break missingId;
      }

      id = R.id.ib_lc_error_view_desc;
      TextView ibLcErrorViewDesc = ViewBindings.findChildViewById(rootView, id);
      if (ibLcErrorViewDesc == null) {
        break missingId;
      }

      id = R.id.ib_lc_error_view_image;
      ImageView ibLcErrorViewImage = ViewBindings.findChildViewById(rootView, id);
      if (ibLcErrorViewImage == null) {
        break missingId;
      }

      id = R.id.ib_lc_error_view_title;
      TextView ibLcErrorViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (ibLcErrorViewTitle == null) {
        break missingId;
      }

      // Execution reaches this line only after every lookup has found a view, so none of the
      // @NonNull fields is ever set to null.
      return new IbViewErrorBinding(rootView, ibLcErrorViewActionBtn, ibLcErrorViewDesc,
          ibLcErrorViewImage, ibLcErrorViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
