/*
 * Wraps the inflated template editor screen and holds its five required children: two buttons, two
 * text inputs and the field list. Inflation from R.layout.fragment_form_template_editor hands the
 * root to bind. bind resolves every id before the private constructor runs, so a binding always
 * has all five views. getRoot returns the top LinearLayout.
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
import com.google.android.material.textfield.TextInputEditText;
import com.dalvedex.app.R;

public final class FragmentFormTemplateEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddField;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final RecyclerView rvFields;

  /**
   * Only bind calls this, once every lookup has returned a view.
   */
  private FragmentFormTemplateEditorBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddField, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText etDescription, @NonNull TextInputEditText etName,
      @NonNull RecyclerView rvFields) {
    this.rootView = rootView;
    this.btnAddField = btnAddField;
    this.btnSave = btnSave;
    this.etDescription = etDescription;
    this.etName = etName;
    this.rvFields = rvFields;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes are ignored and attaching is left
   * to the caller.
   */
  @NonNull
  public static FragmentFormTemplateEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Parent is used only for layout params during inflation, and the one attach happens in the
   * addView below. attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentFormTemplateEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_form_template_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding every id below, or bind fails with ClassCastException
   * or the missing-view error.
   */
  @NonNull
  public static FragmentFormTemplateEditorBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Views are checked in field order, and only the first missing one is named in the error.
    missingId: {
      id = R.id.btnAddField;
      MaterialButton btnAddField = ViewBindings.findChildViewById(rootView, id);
      if (btnAddField == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.rvFields;
      RecyclerView rvFields = ViewBindings.findChildViewById(rootView, id);
      if (rvFields == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast fixes the root's type as
      // LinearLayout.
      return new FragmentFormTemplateEditorBinding((LinearLayout) rootView, btnAddField, btnSave,
          etDescription, etName, rvFields);
    }
    // For example, a missing rvFields yields "com.dalvedex.app:id/rvFields".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked failure that names the missing view, raised before any binding exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
