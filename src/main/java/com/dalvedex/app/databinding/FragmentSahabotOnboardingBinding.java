/*
 * Binds the fragment_sahabot_onboarding layout, whose root is a ConstraintLayout, to two
 * MaterialButtons, a LinearLayout and a ViewPager2. inflate inflates the layout unattached, adds
 * it to the parent only when asked, and passes the root to bind. bind resolves btnNext, btnSkip,
 * stepIndicator and viewPager in that order, then either builds the binding or throws a
 * NullPointerException naming the first ID not found.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.dalvedex.app.R;

public final class FragmentSahabotOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnSkip;

  /**
   * Bound as a plain LinearLayout; this class puts nothing in it, so any content is added or
   * changed by callers.
   */
  @NonNull
  public final LinearLayout stepIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentSahabotOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnNext, @NonNull MaterialButton btnSkip,
      @NonNull LinearLayout stepIndicator, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnSkip = btnSkip;
    this.stepIndicator = stepIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSahabotOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSahabotOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sahabot_onboarding, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSahabotOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id on the lookup that failed, and the lookups after it do not run.
    missingId: {
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.stepIndicator;
      LinearLayout stepIndicator = ViewBindings.findChildViewById(rootView, id);
      if (stepIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four children exist; the cast needs the root to be a
      // ConstraintLayout.
      return new FragmentSahabotOnboardingBinding((ConstraintLayout) rootView, btnNext, btnSkip,
          stepIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
