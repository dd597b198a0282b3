/*
 * Gives typed access to the transactions screen, whose root is a SwipeRefreshLayout holding a top
 * bar and an EndlessListView. Both inflate methods route through bind, which resolves seven child
 * views by ID in a fixed order. It then builds the binding, or throws naming the first ID not
 * found. Unlike the other views, swipeRefreshLayout is not looked up: it is the root itself, so
 * that field and getRoot() return the same object.
 */
package com.bratemex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratemex.app.R;
import com.bratemex.app.font.FirmaTextView;
import com.bratemex.app.view.EndlessListView;
import com.bratemex.app.view.MaterialRippleLayout;

public final class FragmentTransactionsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final MaterialRippleLayout backRips;

  @NonNull
  public final RelativeLayout btnBack;

  @NonNull
  public final RelativeLayout btnDownloadStatement;

  @NonNull
  public final FirmaTextView header;

  @NonNull
  public final ImageView icBack;

  @NonNull
  public final EndlessListView listViewTransactions;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final RelativeLayout topView;

  private FragmentTransactionsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull MaterialRippleLayout backRips, @NonNull RelativeLayout btnBack,
      @NonNull RelativeLayout btnDownloadStatement, @NonNull FirmaTextView header,
      @NonNull ImageView icBack, @NonNull EndlessListView listViewTransactions,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull RelativeLayout topView) {
    this.rootView = rootView;
    this.backRips = backRips;
    this.btnBack = btnBack;
    this.btnDownloadStatement = btnDownloadStatement;
    this.header = header;
    this.icBack = icBack;
    this.listViewTransactions = listViewTransactions;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topView = topView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; the caller places getRoot() into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done below rather than by the inflater, so that bind is reached the same way in
    // both cases. The parent only lends layout params here.
    View root = inflater.inflate(R.layout.fragment_transactions, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so on break it names the view that was missing. For example,
    // a layout without icBack stops at that check with id equal to R.id.icBack.
    missingId: {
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

      id = R.id.btnDownloadStatement;
      RelativeLayout btnDownloadStatement = ViewBindings.findChildViewById(rootView, id);
      if (btnDownloadStatement == null) {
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

      id = R.id.listViewTransactions;
      EndlessListView listViewTransactions = ViewBindings.findChildViewById(rootView, id);
      if (listViewTransactions == null) {
        break missingId;
      }

      // No lookup or null check here: the root is reused as swipeRefreshLayout. This cast runs
      // before the topView check, so a root of another type fails with ClassCastException even if
      // topView is also missing.
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.topView;
      RelativeLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned views. The root is passed twice, once as the
      // root and once as swipeRefreshLayout.
      return new FragmentTransactionsBinding((SwipeRefreshLayout) rootView, backRips, btnBack,
          btnDownloadStatement, header, icBack, listViewTransactions, swipeRefreshLayout, topView);
    }
    // Converts the failing integer ID into its resource name for the exception message; only the
    // first missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
