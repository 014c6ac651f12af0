/*
 * Gives typed access to the views of the fragment_manage_categories layout: a LinearLayout root
 * holding one MaterialButton and one RecyclerView. Both inflate overloads end in bind, which looks
 * up each required child by ID and builds the binding only when every lookup succeeds; otherwise
 * it throws, naming the ID it was looking for.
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
import com.dalvedex.app.R;

public final class FragmentManageCategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnAddCategory;

  @NonNull
  public final RecyclerView rvCategories;

  private FragmentManageCategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnAddCategory, @NonNull RecyclerView rvCategories) {
    this.rootView = rootView;
    this.btnAddCategory = btnAddCategory;
    this.rvCategories = rvCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManageCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to take layout params from, so the root
    // keeps only what its own XML sets.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does that when asked, so parent must be
    // non-null whenever attachToParent is true, or that call throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_manage_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManageCategoriesBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the label and skips the return, leaving id on the view it
    // could not find: if the button is found but rvCategories is not, the message names
    // rvCategories.
    missingId: {
      id = R.id.btnAddCategory;
      MaterialButton btnAddCategory = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCategory == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      return new FragmentManageCategoriesBinding((LinearLayout) rootView, btnAddCategory,
          rvCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
