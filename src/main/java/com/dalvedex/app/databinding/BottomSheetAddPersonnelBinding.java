/*
 * Binds the bottom_sheet_add_personnel layout to typed fields; its LinearLayout root contains a
 * confirm button, three option cards and a RecyclerView picker. inflate builds the view tree and
 * calls bind. bind finds each child by id in a fixed order and returns a binding only when all
 * five exist. If several children are missing, only the first one in that order is reported.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.dalvedex.app.R;

public final class BottomSheetAddPersonnelBinding implements ViewBinding {
  /**
   * The inflated root, exposed through getRoot so callers can place the whole sheet.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirmAdd;

  @NonNull
  public final MaterialCardView cardExistingPersonnel;

  @NonNull
  public final MaterialCardView cardImportContacts;

  @NonNull
  public final MaterialCardView cardNewPersonnel;

  @NonNull
  public final RecyclerView rvPersonnelPicker;

  private BottomSheetAddPersonnelBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirmAdd, @NonNull MaterialCardView cardExistingPersonnel,
      @NonNull MaterialCardView cardImportContacts, @NonNull MaterialCardView cardNewPersonnel,
      @NonNull RecyclerView rvPersonnelPicker) {
    this.rootView = rootView;
    this.btnConfirmAdd = btnConfirmAdd;
    this.cardExistingPersonnel = cardExistingPersonnel;
    this.cardImportContacts = cardImportContacts;
    this.cardNewPersonnel = cardNewPersonnel;
    this.rvPersonnelPicker = rvPersonnelPicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAddPersonnelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAddPersonnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's root; the explicit
    // addView then does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_add_personnel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAddPersonnelBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.btnConfirmAdd;
      // ViewBindings.findChildViewById searches the root's children and their descendants, not the
      // root itself, and returns null instead of throwing when nothing matches.
      MaterialButton btnConfirmAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmAdd == null) {
        break missingId;
      }

      id = R.id.cardExistingPersonnel;
      MaterialCardView cardExistingPersonnel = ViewBindings.findChildViewById(rootView, id);
      if (cardExistingPersonnel == null) {
        break missingId;
      }

      id = R.id.cardImportContacts;
      MaterialCardView cardImportContacts = ViewBindings.findChildViewById(rootView, id);
      if (cardImportContacts == null) {
        break missingId;
      }

      id = R.id.cardNewPersonnel;
      MaterialCardView cardNewPersonnel = ViewBindings.findChildViewById(rootView, id);
      if (cardNewPersonnel == null) {
        break missingId;
      }

      id = R.id.rvPersonnelPicker;
      RecyclerView rvPersonnelPicker = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonnelPicker == null) {
        break missingId;
      }

      return new BottomSheetAddPersonnelBinding((LinearLayout) rootView, btnConfirmAdd,
          cardExistingPersonnel, cardImportContacts, cardNewPersonnel, rvPersonnelPicker);
    }
    // id still holds the value set just before the failed lookup. For example, if both
    // cardImportContacts and rvPersonnelPicker are absent, the break happens at
    // cardImportContacts, so that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
