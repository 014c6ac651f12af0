/*
 * Wraps the sidebar divider layout, which has no bound children. The binding holds only its root
 * view, and bind accepts any non-null view without inspecting its type or contents.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvedex.app.R;

public final class ItemSidebarDividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ItemSidebarDividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSidebarDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSidebarDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding to it happens separately, and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_sidebar_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSidebarDividerBinding bind(@NonNull View rootView) {
    // Only a null check is needed, since there are no child IDs to verify and no cast to a
    // specific root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemSidebarDividerBinding(rootView);
  }
}
