/*
 * Binds the navigation header layout and gives typed access to one image and four text views. Both
 * inflate overloads route to bind, which checks each child id in declaration order and stops at
 * the first absent one. It reports that id by resource name in a NullPointerException. A
 * successful bind requires the root to be a LinearLayout.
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

public final class NavHeaderBinding implements ViewBinding {
  /**
   * Root of the header and the value of getRoot; the child fields below are all found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCompanyLogo;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvDrawerAvatar;

  @NonNull
  public final TextView tvDrawerRole;

  @NonNull
  public final TextView tvDrawerUserName;

  private NavHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCompanyLogo,
      @NonNull TextView tvCompanyName, @NonNull TextView tvDrawerAvatar,
      @NonNull TextView tvDrawerRole, @NonNull TextView tvDrawerUserName) {
    this.rootView = rootView;
    this.ivCompanyLogo = ivCompanyLogo;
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
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a caller with no container, the same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_header, parent, false);
    // The view is inflated detached and then added, so attaching does not change which view bind
    // receives; passing true with a null parent fails in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so when a break leaves the block, id names
    // exactly the view that was not found.
    missingId: {
      id = R.id.ivCompanyLogo;
      ImageView ivCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCompanyLogo == null) {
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

      return new NavHeaderBinding((LinearLayout) rootView, ivCompanyLogo, tvCompanyName,
          tvDrawerAvatar, tvDrawerRole, tvDrawerUserName);
    }
    // Turns the numeric id into its resource name, so a missing tvDrawerRole yields a message
    // ending in that entry's package-qualified name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
