/*
 * Wraps a sidebar section label whose entire layout is a single TextView. bind casts the root to
 * TextView and stores that same view as both the root and tvSectionLabel, so there is no child
 * lookup and no missing-ID error.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalvedex.app.R;

public final class ItemSidebarSectionLabelBinding implements ViewBinding {
  /**
   * Same object as tvSectionLabel; getRoot and the field are interchangeable.
   */
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvSectionLabel;

  private ItemSidebarSectionLabelBinding(@NonNull TextView rootView,
      @NonNull TextView tvSectionLabel) {
    this.rootView = rootView;
    this.tvSectionLabel = tvSectionLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSidebarSectionLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSidebarSectionLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent; addView needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_sidebar_section_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSidebarSectionLabelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The label is the root itself, not a child, so no ID search is done. A root that is not a
    // TextView throws a ClassCastException here.
    TextView tvSectionLabel = (TextView) rootView;

    return new ItemSidebarSectionLabelBinding((TextView) rootView, tvSectionLabel);
  }
}
