/*
 * Holds typed references to one item_category row, whose root is a LinearLayout: its edit and
 * delete image buttons, an active SwitchMaterial, and text views for an icon and a name. The
 * inflate overloads inflate the layout and forward the root to bind, which is also usable on its
 * own with an existing view. bind finds the five children by id in a fixed order and calls the
 * private constructor only when all are present, so callers never see a partly filled binding. The
 * category icon is a TextView, so the icon is shown as text, not as an image.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dalvedex.app.R;

public final class ItemCategoryBinding implements ViewBinding {
  /**
   * The root is a LinearLayout here, unlike the card-rooted bindings, and getRoot returns it with
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDeleteCategory;

  @NonNull
  public final ImageButton btnEditCategory;

  /**
   * Held as SwitchMaterial, so the layout's view with this id must be that class or a subclass,
   * since it is assigned without any runtime check.
   */
  @NonNull
  public final SwitchMaterial swCategoryActive;

  @NonNull
  public final TextView tvCategoryIcon;

  @NonNull
  public final TextView tvCategoryName;

  private ItemCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDeleteCategory, @NonNull ImageButton btnEditCategory,
      @NonNull SwitchMaterial swCategoryActive, @NonNull TextView tvCategoryIcon,
      @NonNull TextView tvCategoryName) {
    this.rootView = rootView;
    this.btnDeleteCategory = btnDeleteCategory;
    this.btnEditCategory = btnEditCategory;
    this.swCategoryActive = swCategoryActive;
    this.tvCategoryIcon = tvCategoryIcon;
    this.tvCategoryName = tvCategoryName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the row detached and its root layout_ attributes
    // unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater call; addView is used instead and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which the exception then names.
    int id;
    missingId: {
      // The order of the lookups decides the message: if btnDeleteCategory and tvCategoryName are
      // both missing, btnDeleteCategory is reported because it is checked first.
      id = R.id.btnDeleteCategory;
      ImageButton btnDeleteCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCategory == null) {
        break missingId;
      }

      id = R.id.btnEditCategory;
      ImageButton btnEditCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnEditCategory == null) {
        break missingId;
      }

      id = R.id.swCategoryActive;
      SwitchMaterial swCategoryActive = ViewBindings.findChildViewById(rootView, id);
      if (swCategoryActive == null) {
        break missingId;
      }

      id = R.id.tvCategoryIcon;
      TextView tvCategoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryIcon == null) {
        break missingId;
      }

      id = R.id.tvCategoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException at
      // this point.
      return new ItemCategoryBinding((LinearLayout) rootView, btnDeleteCategory, btnEditCategory,
          swCategoryActive, tvCategoryIcon, tvCategoryName);
    }
    // Runs only after a break out of the block, with id holding the lookup that found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
