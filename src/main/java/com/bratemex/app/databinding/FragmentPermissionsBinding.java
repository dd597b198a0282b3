/*
 * Wraps an inflated fragment_permissions layout in an object whose public final fields point at
 * its switches, clickable rows, icons and text views, so callers reach them without repeated
 * lookups. Every way of building an instance ends in bind: the inflate overloads first build the
 * view tree from the layout resource, optionally add it to a parent, and then hand the root to
 * bind. bind fetches each field's view by ID and builds the instance only when all of them are
 * present; otherwise it throws, naming the first ID it could not find. Once built, the fields
 * never change, so one instance stays tied to one view tree for its whole life.
 */
package com.bratemex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bratemex.app.R;
import com.bratemex.app.font.FirmaTextView;
import com.bratemex.app.view.MaterialRippleLayout;

/**
 * A view binding for the {@code fragment_permissions.xml} layout.
 * <p>
 * Provides type-safe access to all views by their IDs, eliminating the need for findViewById calls.
 */
public final class FragmentPermissionsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout because bind casts the
   * layout's root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchCompat btnBluetooth;

  @NonNull
  public final SwitchCompat btnBluetoothPermission;

  @NonNull
  public final SwitchCompat btnCallPermission;

  @NonNull
  public final RelativeLayout btnComplete;

  @NonNull
  public final RelativeLayout btnDone;

  @NonNull
  public final SwitchCompat btnFingerPrint;

  @NonNull
  public final SwitchCompat btnInternet;

  @NonNull
  public final RelativeLayout btnLanguage;

  @NonNull
  public final SwitchCompat btnLocation;

  @NonNull
  public final SwitchCompat btnLocationPermission;

  @NonNull
  public final SwitchCompat btnNotifications;

  @NonNull
  public final MaterialRippleLayout completeRips;

  @NonNull
  public final RelativeLayout completeView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FirmaTextView continueH;

  @NonNull
  public final ImageView div1;

  @NonNull
  public final ImageView div2;

  @NonNull
  public final MaterialRippleLayout doneRips;

  @NonNull
  public final RelativeLayout generalContent;

  @NonNull
  public final FirmaTextView header;

  @NonNull
  public final ImageView icBiometric;

  @NonNull
  public final ImageView icBluetooth;

  @NonNull
  public final ImageView icBluetooth2;

  @NonNull
  public final ImageView icEnableCall;

  @NonNull
  public final ImageView icInternet;

  @NonNull
  public final ImageView icLanguage;

  @NonNull
  public final ImageView icLocation;

  @NonNull
  public final ImageView icLocationOld;

  @NonNull
  public final ImageView icNotification;

  @NonNull
  public final ImageView iconComplete;

  @NonNull
  public final RelativeLayout iconTop;

  @NonNull
  public final RelativeLayout loadView;

  @NonNull
  public final FirmaTextView preference;

  @NonNull
  public final FirmaTextView proceedtodashboard;

  @NonNull
  public final LinearLayout progressView;

  @NonNull
  public final ImageView progressWheel;

  @NonNull
  public final FirmaTextView settings;

  @NonNull
  public final FirmaTextView titleText;

  @NonNull
  public final RelativeLayout view1;

  @NonNull
  public final RelativeLayout view2;

  @NonNull
  public final RelativeLayout view3;

  /**
   * Private so that bind is the only caller, which means an instance exists only after every view
   * below was found non-null.
   */
  private FragmentPermissionsBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchCompat btnBluetooth, @NonNull SwitchCompat btnBluetoothPermission,
      @NonNull SwitchCompat btnCallPermission, @NonNull RelativeLayout btnComplete,
      @NonNull RelativeLayout btnDone, @NonNull SwitchCompat btnFingerPrint,
      @NonNull SwitchCompat btnInternet, @NonNull RelativeLayout btnLanguage,
      @NonNull SwitchCompat btnLocation, @NonNull SwitchCompat btnLocationPermission,
      @NonNull SwitchCompat btnNotifications, @NonNull MaterialRippleLayout completeRips,
      @NonNull RelativeLayout completeView, @NonNull LinearLayout contentView,
      @NonNull FirmaTextView continueH, @NonNull ImageView div1, @NonNull ImageView div2,
      @NonNull MaterialRippleLayout doneRips, @NonNull RelativeLayout generalContent,
      @NonNull FirmaTextView header, @NonNull ImageView icBiometric, @NonNull ImageView icBluetooth,
      @NonNull ImageView icBluetooth2, @NonNull ImageView icEnableCall,
      @NonNull ImageView icInternet, @NonNull ImageView icLanguage, @NonNull ImageView icLocation,
      @NonNull ImageView icLocationOld, @NonNull ImageView icNotification,
      @NonNull ImageView iconComplete, @NonNull RelativeLayout iconTop,
      @NonNull RelativeLayout loadView, @NonNull FirmaTextView preference,
      @NonNull FirmaTextView proceedtodashboard, @NonNull LinearLayout progressView,
      @NonNull ImageView progressWheel, @NonNull FirmaTextView settings,
      @NonNull FirmaTextView titleText, @NonNull RelativeLayout view1, @NonNull RelativeLayout view2,
      @NonNull RelativeLayout view3) {
    this.rootView = rootView;
    this.btnBluetooth = btnBluetooth;
    this.btnBluetoothPermission = btnBluetoothPermission;
    this.btnCallPermission = btnCallPermission;
    this.btnComplete = btnComplete;
    this.btnDone = btnDone;
    this.btnFingerPrint = btnFingerPrint;
    this.btnInternet = btnInternet;
    this.btnLanguage = btnLanguage;
    this.btnLocation = btnLocation;
    this.btnLocationPermission = btnLocationPermission;
    this.btnNotifications = btnNotifications;
    this.completeRips = completeRips;
    this.completeView = completeView;
    this.contentView = contentView;
    this.continueH = continueH;
    this.div1 = div1;
    this.div2 = div2;
    this.doneRips = doneRips;
    this.generalContent = generalContent;
    this.header = header;
    this.icBiometric = icBiometric;
    this.icBluetooth = icBluetooth;
    this.icBluetooth2 = icBluetooth2;
    this.icEnableCall = icEnableCall;
    this.icInternet = icInternet;
    this.icLanguage = icLanguage;
    this.icLocation = icLocation;
    this.icLocationOld = icLocationOld;
    this.icNotification = icNotification;
    this.iconComplete = iconComplete;
    this.iconTop = iconTop;
    this.loadView = loadView;
    this.preference = preference;
    this.proceedtodashboard = proceedtodashboard;
    this.progressView = progressView;
    this.progressWheel = progressWheel;
    this.settings = settings;
    this.titleText = titleText;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build the root's layout params from it;
    // attaching is done by hand because inflating with attachToRoot true would return the parent,
    // and bind would then look for views in the wrong object.
    View root = inflater.inflate(R.layout.fragment_permissions, parent, false);
    // Precondition: attachToParent true requires a non-null parent, since addView is called on it
    // directly and a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPermissionsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the code after it,
    // which reports the missing view; the block is left normally only by returning.
    missingId: {
      // id is assigned before each lookup, so when a break happens it still holds the ID that
      // failed; for example, if btnBluetooth is found but btnBluetoothPermission is not, id is
      // R.id.btnBluetoothPermission when control reaches the error code.
      id = R.id.btnBluetooth;
      // The lookup searches the views inside rootView and returns the first match for the ID, or
      // null when the layout has none.
      SwitchCompat btnBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetooth == null) {
        break missingId;
      }

      id = R.id.btnBluetoothPermission;
      SwitchCompat btnBluetoothPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnBluetoothPermission == null) {
        break missingId;
      }

      id = R.id.btnCallPermission;
      SwitchCompat btnCallPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnCallPermission == null) {
        break missingId;
      }

      // Several btn names refer to RelativeLayout rows rather than switches; the lookup is
      // generic, so a view of some other class under this ID fails with a ClassCastException at
      // this assignment, not with the missing-view error.
      id = R.id.btnComplete;
      RelativeLayout btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.btnDone;
      RelativeLayout btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnFingerPrint;
      SwitchCompat btnFingerPrint = ViewBindings.findChildViewById(rootView, id);
      if (btnFingerPrint == null) {
        break missingId;
      }

      id = R.id.btnInternet;
      SwitchCompat btnInternet = ViewBindings.findChildViewById(rootView, id);
      if (btnInternet == null) {
        break missingId;
      }

      id = R.id.btnLanguage;
      RelativeLayout btnLanguage = ViewBindings.findChildViewById(rootView, id);
      if (btnLanguage == null) {
        break missingId;
      }

      id = R.id.btnLocation;
      SwitchCompat btnLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnLocation == null) {
        break missingId;
      }

      id = R.id.btnLocationPermission;
      SwitchCompat btnLocationPermission = ViewBindings.findChildViewById(rootView, id);
      if (btnLocationPermission == null) {
        break missingId;
      }

      id = R.id.btnNotifications;
      SwitchCompat btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.completeRips;
      MaterialRippleLayout completeRips = ViewBindings.findChildViewById(rootView, id);
      if (completeRips == null) {
        break missingId;
      }

      id = R.id.completeView;
      RelativeLayout completeView = ViewBindings.findChildViewById(rootView, id);
      if (completeView == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing, the one reported is the
      // earliest in this sequence, not necessarily the first one in the XML.
      id = R.id.continueH;
      FirmaTextView continueH = ViewBindings.findChildViewById(rootView, id);
      if (continueH == null) {
        break missingId;
      }

      id = R.id.div1;
      ImageView div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      ImageView div2 = ViewBindings.findChildViewById(rootView, id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.doneRips;
      MaterialRippleLayout doneRips = ViewBindings.findChildViewById(rootView, id);
      if (doneRips == null) {
        break missingId;
      }

      id = R.id.generalContent;
      RelativeLayout generalContent = ViewBindings.findChildViewById(rootView, id);
      if (generalContent == null) {
        break missingId;
      }

      id = R.id.header;
      FirmaTextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icBiometric;
      ImageView icBiometric = ViewBindings.findChildViewById(rootView, id);
      if (icBiometric == null) {
        break missingId;
      }

      id = R.id.icBluetooth;
      ImageView icBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (icBluetooth == null) {
        break missingId;
      }

      id = R.id.icBluetooth2;
      ImageView icBluetooth2 = ViewBindings.findChildViewById(rootView, id);
      if (icBluetooth2 == null) {
        break missingId;
      }

      id = R.id.icEnableCall;
      ImageView icEnableCall = ViewBindings.findChildViewById(rootView, id);
      if (icEnableCall == null) {
        break missingId;
      }

      id = R.id.icInternet;
      ImageView icInternet = ViewBindings.findChildViewById(rootView, id);
      if (icInternet == null) {
        break missingId;
      }

      id = R.id.icLanguage;
      ImageView icLanguage = ViewBindings.findChildViewById(rootView, id);
      if (icLanguage == null) {
        break missingId;
      }

      id = R.id.icLocation;
      ImageView icLocation = ViewBindings.findChildViewById(rootView, id);
      if (icLocation == null) {
        break missingId;
      }

      id = R.id.icLocationOld;
      ImageView icLocationOld = ViewBindings.findChildViewById(rootView, id);
      if (icLocationOld == null) {
        break missingId;
      }

      id = R.id.icNotification;
      ImageView icNotification = ViewBindings.findChildViewById(rootView, id);
      if (icNotification == null) {
        break missingId;
      }

      id = R.id.iconComplete;
      ImageView iconComplete = ViewBindings.findChildViewById(rootView, id);
      if (iconComplete == null) {
        break missingId;
      }

      id = R.id.iconTop;
      RelativeLayout iconTop = ViewBindings.findChildViewById(rootView, id);
      if (iconTop == null) {
        break missingId;
      }

      id = R.id.loadView;
      RelativeLayout loadView = ViewBindings.findChildViewById(rootView, id);
      if (loadView == null) {
        break missingId;
      }

      id = R.id.preference;
      FirmaTextView preference = ViewBindings.findChildViewById(rootView, id);
      if (preference == null) {
        break missingId;
      }

      // The field names match the layout IDs exactly, including lower-case ones such as
      // proceedtodashboard, so renaming an ID in the XML means renaming it here too.
      id = R.id.proceedtodashboard;
      FirmaTextView proceedtodashboard = ViewBindings.findChildViewById(rootView, id);
      if (proceedtodashboard == null) {
        break missingId;
      }

      id = R.id.progressView;
      LinearLayout progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.progressWheel;
      ImageView progressWheel = ViewBindings.findChildViewById(rootView, id);
      if (progressWheel == null) {
        break missingId;
      }

      id = R.id.settings;
      FirmaTextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.titleText;
      FirmaTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view1;
      RelativeLayout view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      RelativeLayout view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      RelativeLayout view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // Reached only after all lookups succeed; the cast needs the layout's outermost element to
      // be a RelativeLayout and throws a ClassCastException otherwise.
      return new FragmentPermissionsBinding((RelativeLayout) rootView, btnBluetooth,
          btnBluetoothPermission, btnCallPermission, btnComplete, btnDone, btnFingerPrint,
          btnInternet, btnLanguage, btnLocation, btnLocationPermission, btnNotifications,
          completeRips, completeView, contentView, continueH, div1, div2, doneRips, generalContent,
          header, icBiometric, icBluetooth, icBluetooth2, icEnableCall, icInternet, icLanguage,
          icLocation, icLocationOld, icNotification, iconComplete, iconTop, loadView, preference,
          proceedtodashboard, progressView, progressWheel, settings, titleText, view1, view2,
          view3);
    }
    // getResourceName returns the full name in the form package:id/entry, so a missing btnDone
    // yields the message Missing required view with ID: followed by that package name,
    // :id/btnDone.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is raised as a NullPointerException, so code that guards against that type also
    // sees a layout that lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
