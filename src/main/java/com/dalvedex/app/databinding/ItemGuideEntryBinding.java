/*
 * Wraps the item_guide_entry layout, a LinearLayout root with two ImageViews, a nested
 * LinearLayout and five TextViews, in typed public fields. inflate creates the views and hands the
 * root to bind. bind resolves all eight children by id and only then constructs the binding. If
 * any child is missing, it throws a NullPointerException naming the first unresolved id, so no
 * partially bound instance is ever returned.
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

/**
 * Instances come only from bind through the private constructor, so every field refers to a view
 * found in the layout.
 */
public final class ItemGuideEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final ImageView ivIcon;

  /**
   * A nested LinearLayout, so callers can treat its contents as a group, for example by showing or
   * hiding it as a whole.
   */
  @NonNull
  public final LinearLayout layoutDetail;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final TextView tvSteps;

  @NonNull
  public final TextView tvTitle;

  private ItemGuideEntryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivChevron,
      @NonNull ImageView ivIcon, @NonNull LinearLayout layoutDetail,
      @NonNull TextView tvDescription, @NonNull TextView tvLocation,
      @NonNull TextView tvPermission, @NonNull TextView tvSteps, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivChevron = ivChevron;
    this.ivIcon = ivIcon;
    this.layoutDetail = layoutDetail;
    this.tvDescription = tvDescription;
    this.tvLocation = tvLocation;
    this.tvPermission = tvPermission;
    this.tvSteps = tvSteps;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root as a LinearLayout, the same type bind casts it to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and receives no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than the parent, and bind
    // requires that root. addView runs only when attachToParent is true, and then parent must not
    // be null.
    View root = inflater.inflate(R.layout.item_guide_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideEntryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go ivChevron, ivIcon, layoutDetail, then the five TextViews. A break at any step
    // keeps that step's id. For example, a layout with no tvLocation exits with id equal to
    // R.id.tvLocation, and tvPermission, tvSteps and tvTitle are not searched.
    missingId: {
      id = R.id.ivChevron;
      ImageView ivChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.layoutDetail;
      // A view under this id that is not a LinearLayout causes a ClassCastException here instead
      // of the missing-view error.
      LinearLayout layoutDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutDetail == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvPermission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tvSteps;
      TextView tvSteps = ViewBindings.findChildViewById(rootView, id);
      if (tvSteps == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ItemGuideEntryBinding((LinearLayout) rootView, ivChevron, ivIcon, layoutDetail,
          tvDescription, tvLocation, tvPermission, tvSteps, tvTitle);
    }
    // The failing id is converted to its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
