/*
 * Wraps one inflated item_archive_job layout, whose root is a MaterialCardView, and holds direct
 * references to its three buttons and four text views so callers need no further view lookups.
 * Callers either inflate the layout through one of the two inflate overloads or pass an existing
 * view to bind; both paths end in bind, which finds every child by id and builds the object only
 * after all seven are present. The references are final and set once in the private constructor,
 * so a binding stays tied to the view tree it was built from.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvedex.app.R;

public final class ItemArchiveJobBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, whose return type narrows the ViewBinding
   * contract to MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Every public view field is non-null once an instance exists, because bind refuses to construct
   * one unless each lookup found its view.
   */
  @NonNull
  public final MaterialButton btnPermanentDelete;

  @NonNull
  public final MaterialButton btnRestore;

  @NonNull
  public final MaterialButton btnViewChat;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvStatus;

  private ItemArchiveJobBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton btnPermanentDelete, @NonNull MaterialButton btnRestore,
      @NonNull MaterialButton btnViewChat, @NonNull TextView tvCreatedAt,
      @NonNull TextView tvDescription, @NonNull TextView tvJobTitle, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnPermanentDelete = btnPermanentDelete;
    this.btnRestore = btnRestore;
    this.btnViewChat = btnViewChat;
    this.tvCreatedAt = tvCreatedAt;
    this.tvDescription = tvDescription;
    this.tvJobTitle = tvJobTitle;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root stays detached and LayoutInflater has no parent to resolve
   * the root's layout_ attributes against.
   */
  @NonNull
  public static ItemArchiveJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArchiveJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout parameters;
    // attaching happens separately through addView. When attachToParent is true the parent must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_archive_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails fast: if any of the seven ids is absent under rootView, no binding is made. Lookups run
   * in the order below, so with both btnRestore and tvStatus missing the exception names
   * btnRestore.
   */
  @NonNull
  public static ItemArchiveJobBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view, which the exception then names.
    int id;
    missingId: {
      id = R.id.btnPermanentDelete;
      MaterialButton btnPermanentDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnPermanentDelete == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      MaterialButton btnRestore = ViewBindings.findChildViewById(rootView, id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btnViewChat;
      MaterialButton btnViewChat = ViewBindings.findChildViewById(rootView, id);
      if (btnViewChat == null) {
        break missingId;
      }

      id = R.id.tvCreatedAt;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvJobTitle;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a MaterialCardView; a root of any other type
      // throws ClassCastException here even though every child was found.
      return new ItemArchiveJobBinding((MaterialCardView) rootView, btnPermanentDelete, btnRestore,
          btnViewChat, tvCreatedAt, tvDescription, tvJobTitle, tvStatus);
    }
    // getResourceName yields the full package:type/entry form of the id, so the message carries
    // the id's entry name, for example btnRestore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
