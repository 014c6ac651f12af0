/*
 * Wraps a sidebar action row whose root is a LinearLayout. The layout holds a name label, a role
 * label, an avatar text and an active-indicator view. inflate builds the tree from
 * R.layout.item_sidebar_action_item and delegates to bind. bind finds the four children by ID and
 * fails fast on the first one missing, so a returned binding always has every field set.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

public final class ItemSidebarActionItemBinding implements ViewBinding {
  /**
   * Root of the row. bind casts the incoming view to LinearLayout, so a layout with a different
   * root type throws a ClassCastException instead of binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvActionName;

  @NonNull
  public final TextView tvActionRole;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final View viewActiveIndicator;

  private ItemSidebarActionItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvActionName, @NonNull TextView tvActionRole, @NonNull TextView tvAvatar,
      @NonNull View viewActiveIndicator) {
    this.rootView = rootView;
    this.tvActionName = tvActionName;
    this.tvActionRole = tvActionRole;
    this.tvAvatar = tvAvatar;
    this.viewActiveIndicator = viewActiveIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSidebarActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, the row is only measured against parent's layout params and the
   * caller must add it. With true, parent must not be null, because it is dereferenced directly.
   */
  @NonNull
  public static ItemSidebarActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sidebar_action_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order: name, role, avatar, indicator. The first null one ends the block
   * with id still holding that view's ID, so the later views are never searched.
   */
  @NonNull
  public static ItemSidebarActionItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID kept for the error message.
    int id;
    missingId: {
      id = R.id.tvActionName;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      id = R.id.tvActionRole;
      TextView tvActionRole = ViewBindings.findChildViewById(rootView, id);
      if (tvActionRole == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.viewActiveIndicator;
      View viewActiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewActiveIndicator == null) {
        break missingId;
      }

      return new ItemSidebarActionItemBinding((LinearLayout) rootView, tvActionName, tvActionRole,
          tvAvatar, viewActiveIndicator);
    }
    // Reached only through a break, so id is always the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
