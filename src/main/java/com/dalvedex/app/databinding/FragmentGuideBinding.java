/*
 * Wraps the inflated guide screen and keeps its two required children, the search field and the
 * list. Inflation from R.layout.fragment_guide feeds bind, which finds both ids and only then
 * constructs the binding. getRoot returns the top LinearLayout.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

public final class FragmentGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same id as the chat binding's search field but a plain EditText here; each binding searches
   * only within its own root, so the shared id does not clash.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView rvGuide;

  private FragmentGuideBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull RecyclerView rvGuide) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.rvGuide = rvGuide;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; otherwise it only gives the inflater
   * layout params.
   */
  @NonNull
  public static FragmentGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    // etSearch is checked first, so if both views are missing, only its id is reported.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvGuide;
      RecyclerView rvGuide = ViewBindings.findChildViewById(rootView, id);
      if (rvGuide == null) {
        break missingId;
      }

      // Cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new FragmentGuideBinding((LinearLayout) rootView, etSearch, rvGuide);
    }
    // For example, a missing rvGuide yields "com.dalvedex.app:id/rvGuide".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
