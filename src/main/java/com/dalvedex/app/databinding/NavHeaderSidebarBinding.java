/*
 * Binds the sidebar header layout, which adds a second image and a nested LinearLayout to the logo
 * and four text views of the plain header. Instances come only from inflate or bind. bind resolves
 * all seven children by id in order and builds the binding only when none is missing; otherwise it
 * throws with the name of the first missing id. The root view is cast to LinearLayout.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

public final class NavHeaderSidebarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView, so the view carrying this id in the layout must be an ImageView or a
   * subclass of it.
   */
  @NonNull
  public final ImageView btnNotifications;

  @NonNull
  public final ImageView ivCompanyLogo;

  /**
   * A container found by id beneath the root, and a separate view from rootView.
   */
  @NonNull
  public final LinearLayout layoutCompanyInfo;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDrawerAvatar;

  @NonNull
  public final TextView tvDrawerRole;

  @NonNull
  public final TextView tvDrawerUserName;

  /**
   * Only bind calls this, and only after all seven lookups have succeeded.
   */
  private NavHeaderSidebarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnNotifications, @NonNull ImageView ivCompanyLogo,
      @NonNull LinearLayout layoutCompanyInfo, @NonNull TextView tvCompanyName,
      @NonNull TextView tvDrawerAvatar, @NonNull TextView tvDrawerRole,
      @NonNull TextView tvDrawerUserName) {
    this.rootView = rootView;
    this.btnNotifications = btnNotifications;
    this.ivCompanyLogo = ivCompanyLogo;
    this.layoutCompanyInfo = layoutCompanyInfo;
    this.tvCompanyName = tvCompanyName;
    this.tvDrawerAvatar = tvDrawerAvatar;
    this.tvDrawerRole = tvDrawerRole;
    this.tvDrawerUserName = tvDrawerUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderSidebarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderSidebarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so bind always receives the layout's own root; when
    // attachToParent is true the root is then added to parent, which must be non-null.
    View root = inflater.inflate(R.layout.nav_header_sidebar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderSidebarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnNotifications;
      ImageView btnNotifications = ViewBindings.findChildViewById(rootView, id);
      if (btnNotifications == null) {
        break missingId;
      }

      id = R.id.ivCompanyLogo;
      ImageView ivCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyLogo == null) {
        break missingId;
      }

      id = R.id.layoutCompanyInfo;
      // The generic lookup returns the view under this id as whatever type is requested, so a view
      // here that is not a LinearLayout fails with ClassCastException instead of the missing-view
      // error.
      LinearLayout layoutCompanyInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompanyInfo == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvDrawerAvatar;
      TextView tvDrawerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerAvatar == null) {
        break missingId;
      }

      id = R.id.tvDrawerRole;
      TextView tvDrawerRole = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerRole == null) {
        break missingId;
      }

      id = R.id.tvDrawerUserName;
      TextView tvDrawerUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvDrawerUserName == null) {
        break missingId;
      }

      return new NavHeaderSidebarBinding((LinearLayout) rootView, btnNotifications, ivCompanyLogo,
          layoutCompanyInfo, tvCompanyName, tvDrawerAvatar, tvDrawerRole, tvDrawerUserName);
    }
    // Only one missing view is reported even if several are absent: the first in the order above,
    // so btnNotifications would be named before any other.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
