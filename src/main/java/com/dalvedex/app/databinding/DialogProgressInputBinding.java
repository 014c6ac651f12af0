/*
 * Wraps the views of the dialog_progress_input layout as ten final fields: a ScrollView root
 * holding four MaterialButton views, a ChipGroup, two TextInputEditText inputs, a Spinner and two
 * TextView views. Both inflate overloads end in bind, which resolves the ten ids one after
 * another. It calls the private constructor only once every one is found. A missing id stops the
 * search and raises a NullPointerException with that id's resource name, so no partly filled
 * binding is returned.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.dalvedex.app.R;

public final class DialogProgressInputBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The four buttons share one type; their positions in the constructor call decide which field
   * each view lands in.
   */
  @NonNull
  public final MaterialButton btnProgressCamera;

  @NonNull
  public final MaterialButton btnProgressCancel;

  @NonNull
  public final MaterialButton btnProgressGallery;

  @NonNull
  public final MaterialButton btnProgressSend;

  /**
   * A ChipGroup found by id; the binding only holds the reference and adds or removes no chips.
   */
  @NonNull
  public final ChipGroup chipGroupPhotos;

  @NonNull
  public final TextInputEditText etProgressComment;

  @NonNull
  public final TextInputEditText etProgressValue;

  @NonNull
  public final Spinner spinnerField;

  @NonNull
  public final TextView tvAlarmHint;

  @NonNull
  public final TextView tvUnit;

  /**
   * Ten parameters, several of the same type, are assigned in the order listed. bind must keep
   * that order, or views would land in the wrong fields with no compile error.
   */
  private DialogProgressInputBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnProgressCamera, @NonNull MaterialButton btnProgressCancel,
      @NonNull MaterialButton btnProgressGallery, @NonNull MaterialButton btnProgressSend,
      @NonNull ChipGroup chipGroupPhotos, @NonNull TextInputEditText etProgressComment,
      @NonNull TextInputEditText etProgressValue, @NonNull Spinner spinnerField,
      @NonNull TextView tvAlarmHint, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.btnProgressCamera = btnProgressCamera;
    this.btnProgressCancel = btnProgressCancel;
    this.btnProgressGallery = btnProgressGallery;
    this.btnProgressSend = btnProgressSend;
    this.chipGroupPhotos = chipGroupPhotos;
    this.etProgressComment = etProgressComment;
    this.etProgressValue = etProgressValue;
    this.spinnerField = spinnerField;
    this.tvAlarmHint = tvAlarmHint;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProgressInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProgressInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout's ScrollView root, the object bind
    // expects, even when a parent is passed.
    View root = inflater.inflate(R.layout.dialog_progress_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProgressInputBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups, each ending the block on a null. For example, if spinnerField, the eighth, is
    // missing, the seven views found before it are dropped, tvAlarmHint and tvUnit are never
    // searched, and id is left at R.id.spinnerField.
    missingId: {
      id = R.id.btnProgressCamera;
      MaterialButton btnProgressCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnProgressCamera == null) {
        break missingId;
      }

      id = R.id.btnProgressCancel;
      MaterialButton btnProgressCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnProgressCancel == null) {
        break missingId;
      }

      id = R.id.btnProgressGallery;
      MaterialButton btnProgressGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnProgressGallery == null) {
        break missingId;
      }

      id = R.id.btnProgressSend;
      MaterialButton btnProgressSend = ViewBindings.findChildViewById(rootView, id);
      if (btnProgressSend == null) {
        break missingId;
      }

      id = R.id.chipGroupPhotos;
      ChipGroup chipGroupPhotos = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupPhotos == null) {
        break missingId;
      }

      id = R.id.etProgressComment;
      TextInputEditText etProgressComment = ViewBindings.findChildViewById(rootView, id);
      if (etProgressComment == null) {
        break missingId;
      }

      id = R.id.etProgressValue;
      TextInputEditText etProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (etProgressValue == null) {
        break missingId;
      }

      id = R.id.spinnerField;
      Spinner spinnerField = ViewBindings.findChildViewById(rootView, id);
      if (spinnerField == null) {
        break missingId;
      }

      id = R.id.tvAlarmHint;
      TextView tvAlarmHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAlarmHint == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if the layout root is another view type.
      return new DialogProgressInputBinding((ScrollView) rootView, btnProgressCamera,
          btnProgressCancel, btnProgressGallery, btnProgressSend, chipGroupPhotos,
          etProgressComment, etProgressValue, spinnerField, tvAlarmHint, tvUnit);
    }
    // Resource name of the id that failed; the exception stands in for what would otherwise be a
    // null field in the returned object.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
