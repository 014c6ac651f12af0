/*
 * Wraps the sidebar group header row: a LinearLayout holding a chevron image, a group icon and a
 * title. inflate builds it from R.layout.item_sidebar_group_header and passes the result to bind.
 * bind resolves each child by ID, and if any is absent it throws naming that ID. Otherwise it
 * returns a holder whose fields point at the live views.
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

public final class ItemSidebarGroupHeaderBinding implements ViewBinding {
  /**
   * Root of the header. A root that is not a LinearLayout makes the cast in bind throw a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final ImageView ivGroupIcon;

  @NonNull
  public final TextView tvGroupTitle;

  private ItemSidebarGroupHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChevron, @NonNull ImageView ivGroupIcon,
      @NonNull TextView tvGroupTitle) {
    this.rootView = rootView;
    this.ivChevron = ivChevron;
    this.ivGroupIcon = ivGroupIcon;
    this.tvGroupTitle = tvGroupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSidebarGroupHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSidebarGroupHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so layout params still come from parent; the explicit addView
    // below attaches only on request, and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.item_sidebar_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The chevron is checked first, then the group icon, then the title. If both icons are missing,
   * the error names ivChevron because its lookup breaks out before ivGroupIcon is tried.
   */
  @NonNull
  public static ItemSidebarGroupHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.ivGroupIcon;
      ImageView ivGroupIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupIcon == null) {
        break missingId;
      }

      id = R.id.tvGroupTitle;
      TextView tvGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupTitle == null) {
        break missingId;
      }

      return new ItemSidebarGroupHeaderBinding((LinearLayout) rootView, ivChevron, ivGroupIcon,
          tvGroupTitle);
    }
    // getResourceName converts the saved ID into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
