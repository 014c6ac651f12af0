/*
 * Wraps the item_job_template layout in a ViewBinding that exposes its card root plus btnOverflow,
 * tvTemplateDetail and tvTemplateName. Inflation leads into bind, which looks these up by id in
 * that order and builds the binding only when all three exist.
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

public final class ItemJobTemplateBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton btnOverflow;

  @NonNull
  public final TextView tvTemplateDetail;

  @NonNull
  public final TextView tvTemplateName;

  private ItemJobTemplateBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton btnOverflow, @NonNull TextView tvTemplateDetail,
      @NonNull TextView tvTemplateName) {
    this.rootView = rootView;
    this.btnOverflow = btnOverflow;
    this.tvTemplateDetail = tvTemplateDetail;
    this.tvTemplateName = tvTemplateName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJobTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJobTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card root, not parent, is what bind receives. The view is added
    // to parent by hand only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_job_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJobTemplateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // On the first null lookup, break carries id out of this block to the error path below; a full
    // set returns from inside.
    missingId: {
      id = R.id.btnOverflow;
      ImageButton btnOverflow = ViewBindings.findChildViewById(rootView, id);
      if (btnOverflow == null) {
        break missingId;
      }

      id = R.id.tvTemplateDetail;
      TextView tvTemplateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateDetail == null) {
        break missingId;
      }

      id = R.id.tvTemplateName;
      TextView tvTemplateName = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateName == null) {
        break missingId;
      }

      // The cast to MaterialCardView happens after the three lookups, so a mismatched root type
      // throws ClassCastException only when every child is present.
      return new ItemJobTemplateBinding((MaterialCardView) rootView, btnOverflow, tvTemplateDetail,
          tvTemplateName);
    }
    // For a layout lacking only tvTemplateName, the first two lookups pass and the message names
    // package:id/tvTemplateName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
