/*
 * Binds the bottom_sheet_contacts_picker layout to typed fields; its LinearLayout root holds an
 * add button, a search field, a contacts RecyclerView and a count label. inflate builds the view
 * tree and hands it to bind. bind resolves btnAdd, etSearch, rvContacts and tvContactCount in that
 * order and throws on the first one it cannot find.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvedex.app.R;

public final class BottomSheetContactsPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAdd;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvContacts;

  @NonNull
  public final TextView tvContactCount;

  private BottomSheetContactsPickerBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAdd, @NonNull EditText etSearch, @NonNull RecyclerView rvContacts,
      @NonNull TextView tvContactCount) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etSearch = etSearch;
    this.rvContacts = rvContacts;
    this.tvContactCount = tvContactCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetContactsPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetContactsPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; addView does the attaching afterwards, so
    // attachToParent set to true with a null parent fails there.
    View root = inflater.inflate(R.layout.bottom_sheet_contacts_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetContactsPickerBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The fields are assigned only after all four lookups succeed, so no partially filled binding
    // is ever returned.
    missingId: {
      id = R.id.btnAdd;
      MaterialButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvContacts;
      RecyclerView rvContacts = ViewBindings.findChildViewById(rootView, id);
      if (rvContacts == null) {
        break missingId;
      }

      id = R.id.tvContactCount;
      TextView tvContactCount = ViewBindings.findChildViewById(rootView, id);
      if (tvContactCount == null) {
        break missingId;
      }

      // The root is cast last, after all the lookups; a root that is not a LinearLayout fails here
      // with ClassCastException even when every child is present.
      return new BottomSheetContactsPickerBinding((LinearLayout) rootView, btnAdd, etSearch,
          rvContacts, tvContactCount);
    }
    // Reached only through a break; the thrown NullPointerException carries the resource name of
    // the id that was set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
