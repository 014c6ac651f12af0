/*
 * Binds the item_form_template_row layout, a MaterialCardView with two ImageButtons and two
 * TextViews, to typed fields. inflate creates the card and passes it to bind. bind resolves
 * btnDelete, btnEdit, tvFieldCount and tvTemplateName in that order, constructing the binding only
 * if all four exist. Otherwise it throws a NullPointerException that names the first missing id.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.dalvedex.app.R;

/**
 * Only bind can call the private constructor, so a caller never sees an instance with a null child
 * field.
 */
public final class ItemFormTemplateRowBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final TextView tvFieldCount;

  @NonNull
  public final TextView tvTemplateName;

  private ItemFormTemplateRowBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnDelete, @NonNull ImageButton btnEdit,
      @NonNull TextView tvFieldCount, @NonNull TextView tvTemplateName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.tvFieldCount = tvFieldCount;
    this.tvTemplateName = tvTemplateName;
  }

  /**
   * Returns the concrete card type, so no cast is needed for card-specific methods.
   */
  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormTemplateRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormTemplateRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the card itself. The card is then added to
    // parent only if attachToParent is true, which fails at addView when parent is null.
    View root = inflater.inflate(R.layout.item_form_template_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormTemplateRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If btnEdit is absent, the break leaves id equal to R.id.btnEdit, and tvFieldCount and
    // tvTemplateName are never looked up.
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.tvFieldCount;
      TextView tvFieldCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldCount == null) {
        break missingId;
      }

      id = R.id.tvTemplateName;
      TextView tvTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateName == null) {
        break missingId;
      }

      // The cast requires the root to be a MaterialCardView, otherwise ClassCastException is
      // thrown.
      return new ItemFormTemplateRowBinding((MaterialCardView) rootView, btnDelete, btnEdit,
          tvFieldCount, tvTemplateName);
    }
    // Looks up the readable name of the failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
