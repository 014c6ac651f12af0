/*
 * Binds the fragment_notification_center layout: a LinearLayout root with a MaterialButton, a
 * nested LinearLayout and a RecyclerView. The inflate overloads build the view hierarchy and hand
 * it to bind. bind resolves btnMarkAllRead, layoutEmpty and rvNotifications in that order, so the
 * returned object always has all three. A missing view ends in a NullPointerException with that
 * view's resource name instead of a binding.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvedex.app.R;

public final class FragmentNotificationCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnMarkAllRead;

  /**
   * A LinearLayout found by ID below the root, not the root itself; the root is only reachable
   * through getRoot.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RecyclerView rvNotifications;

  private FragmentNotificationCenterBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnMarkAllRead, @NonNull LinearLayout layoutEmpty,
      @NonNull RecyclerView rvNotifications) {
    this.rootView = rootView;
    this.btnMarkAllRead = btnMarkAllRead;
    this.layoutEmpty = layoutEmpty;
    this.rvNotifications = rvNotifications;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notification_center, parent, false);
    // Attaching is done here rather than by the inflater; attachToParent true with a null parent
    // fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationCenterBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id on the failed lookup: if btnMarkAllRead and layoutEmpty are found but
    // rvNotifications is not, the error names rvNotifications.
    missingId: {
      id = R.id.btnMarkAllRead;
      MaterialButton btnMarkAllRead = ViewBindings.findChildViewById(rootView, id);
      if (btnMarkAllRead == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerView rvNotifications = ViewBindings.findChildViewById(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      return new FragmentNotificationCenterBinding((LinearLayout) rootView, btnMarkAllRead,
          layoutEmpty, rvNotifications);
    }
    // Resolves the failing numeric ID to its package:type/entry name so the exception message
    // identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
