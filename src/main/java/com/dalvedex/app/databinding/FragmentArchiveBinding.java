/*
 * Binds a RecyclerView and a TextView of the fragment_archive layout, under a LinearLayout root,
 * to final fields. inflate creates the views and bind looks them up.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

public final class FragmentArchiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvArchive;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Fields are assigned once here and never changed, so a binding always points at the views of
   * one inflated layout.
   */
  private FragmentArchiveBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvArchive,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvArchive = rvArchive;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below, so the returned view is the layout root, as bind
    // requires.
    View root = inflater.inflate(R.layout.fragment_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArchiveBinding bind(@NonNull View rootView) {
    int id;
    // rvArchive is looked up first; if it is missing, tvEmpty is not searched and the message
    // names rvArchive.
    missingId: {
      id = R.id.rvArchive;
      RecyclerView rvArchive = ViewBindings.findChildViewById(rootView, id);
      if (rvArchive == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type fails this cast.
      return new FragmentArchiveBinding((LinearLayout) rootView, rvArchive, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
