/*
 * Wraps the inflated form fill screen and holds its three required children: two buttons and the
 * container. Inflation from R.layout.fragment_form_fill feeds bind, which checks each id in order
 * and builds the binding only when all three are present. getRoot returns the top LinearLayout.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.dalvedex.app.R;

public final class FragmentFormFillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSaveDraft;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final LinearLayout formContainer;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private FragmentFormFillBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSaveDraft, @NonNull MaterialButton btnSubmit,
      @NonNull LinearLayout formContainer) {
    this.rootView = rootView;
    this.btnSaveDraft = btnSaveDraft;
    this.btnSubmit = btnSubmit;
    this.formContainer = formContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, or addView throws NullPointerException.
   * Parent is otherwise used only for layout params, so the root is attached at most once.
   */
  @NonNull
  public static FragmentFormFillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_form_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormFillBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // Checks run in the order btnSaveDraft, btnSubmit, formContainer, and the first one missing is
    // the id reported.
    missingId: {
      id = R.id.btnSaveDraft;
      MaterialButton btnSaveDraft = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveDraft == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.formContainer;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentFormFillBinding((LinearLayout) rootView, btnSaveDraft, btnSubmit,
          formContainer);
    }
    // For a missing btnSubmit the message ends in "com.dalvedex.app:id/btnSubmit".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked failure naming the absent view, raised before any binding exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
