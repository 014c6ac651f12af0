/*
 * Binds the fragment_job_templates layout. inflate builds the view tree and passes its root to
 * bind, which looks up the template list, the search field and the empty-state text by id. A
 * binding is returned only if all three views exist. The root is cast to LinearLayout, and a
 * missing child ends in a NullPointerException naming its id.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

public final class FragmentJobTemplatesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTemplates;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvEmpty;

  private FragmentJobTemplatesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTemplates, @NonNull SearchView searchView,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvTemplates = rvTemplates;
    this.searchView = searchView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches on its own here. The root is added to parent afterwards only when
   * attachToParent is true, so bind always gets the layout's own root and not the parent.
   */
  @NonNull
  public static FragmentJobTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_job_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobTemplatesBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The order of lookups matters only for the error. With rvTemplates and tvEmpty both missing,
    // the message names rvTemplates.
    missingId: {
      id = R.id.rvTemplates;
      RecyclerView rvTemplates = ViewBindings.findChildViewById(rootView, id);
      if (rvTemplates == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException rather than the
      // NullPointerException below.
      return new FragmentJobTemplatesBinding((LinearLayout) rootView, rvTemplates, searchView,
          tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
