/*
 * Wraps the item_form_field_editor layout, whose root is a Material card containing a remove
 * button, a Chip, an ImageView and two TextViews. inflate produces the card and passes it to bind.
 * bind looks up the five children in turn and only then calls the private constructor. A missing
 * child aborts with a NullPointerException carrying the resource name of the first id not found.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.dalvedex.app.R;

/**
 * Every field is final and filled only by the private constructor, which bind calls after all
 * lookups succeed.
 */
public final class ItemFormFieldEditorBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnRemove;

  /**
   * A Material Chip, so it supports both chip styling and TextView text.
   */
  @NonNull
  public final Chip chipType;

  @NonNull
  public final ImageView ivDragHandle;

  @NonNull
  public final TextView tvFieldLabel;

  @NonNull
  public final TextView tvRequired;

  private ItemFormFieldEditorBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnRemove, @NonNull Chip chipType, @NonNull ImageView ivDragHandle,
      @NonNull TextView tvFieldLabel, @NonNull TextView tvRequired) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.chipType = chipType;
    this.ivDragHandle = ivDragHandle;
    this.tvFieldLabel = tvFieldLabel;
    this.tvRequired = tvRequired;
  }

  /**
   * Returns the card type itself, matching the cast in bind, so callers can use card-specific
   * setters directly.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormFieldEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormFieldEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the card, not the parent. Attachment follows only
    // if attachToParent is true, and a null parent then throws at addView.
    View root = inflater.inflate(R.layout.item_form_field_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormFieldEditorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup first stores its id, so whichever check breaks leaves that id behind. For
    // example, a layout lacking ivDragHandle exits with id equal to R.id.ivDragHandle, and
    // tvFieldLabel and tvRequired are skipped.
    missingId: {
      id = R.id.btnRemove;
      ImageButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.chipType;
      // A view found under this id must actually be a Chip, or the assignment throws
      // ClassCastException.
      Chip chipType = ViewBindings.findChildViewById(rootView, id);
      if (chipType == null) {
        break missingId;
      }

      id = R.id.ivDragHandle;
      ImageView ivDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (ivDragHandle == null) {
        break missingId;
      }

      id = R.id.tvFieldLabel;
      TextView tvFieldLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldLabel == null) {
        break missingId;
      }

      id = R.id.tvRequired;
      TextView tvRequired = ViewBindings.findChildViewById(rootView, id);
      if (tvRequired == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a MaterialCardView.
      return new ItemFormFieldEditorBinding((MaterialCardView) rootView, btnRemove, chipType,
          ivDragHandle, tvFieldLabel, tvRequired);
    }
    // Resolves the failing id to its readable resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
