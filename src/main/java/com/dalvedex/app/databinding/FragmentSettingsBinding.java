/*
 * Holds direct references to the views of the settings layout, so callers can reach them without
 * repeated lookups. Either inflate() builds R.layout.fragment_settings and hands its root to
 * bind(), or a caller passes an already inflated root straight to bind(). bind() searches that
 * root for each required ID in a fixed order. It calls the private constructor only when every
 * search succeeds, and otherwise throws naming the first absent ID. The fields are the very views
 * found in the hierarchy, so changes made through them show on screen.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

/**
 * Typed references to every view of R.layout.fragment_settings that the binding exposes. An
 * instance exists only after bind() has found all fifteen views, so no field is ever null.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Reachable only through getRoot(). It is the same object passed to bind(), narrowed to
   * ScrollView by the cast there.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivCurrentLogo;

  @NonNull
  public final LinearLayout layoutCompanyInfo;

  @NonNull
  public final RadioButton rbDark;

  @NonNull
  public final RadioButton rbLight;

  @NonNull
  public final RadioButton rbSystem;

  @NonNull
  public final LinearLayout rowAbout;

  @NonNull
  public final LinearLayout rowCheckinVisibility;

  @NonNull
  public final LinearLayout rowCompanyLogo;

  @NonNull
  public final LinearLayout rowCompanyName;

  @NonNull
  public final LinearLayout rowLogout;

  @NonNull
  public final LinearLayout rowProfile;

  @NonNull
  public final LinearLayout rowThemeDark;

  @NonNull
  public final LinearLayout rowThemeLight;

  @NonNull
  public final LinearLayout rowThemeSystem;

  @NonNull
  public final TextView tvCurrentCompanyName;

  /**
   * Private, so the only way to get an instance runs through bind(), which passes every argument
   * only after checking that it is non-null.
   */
  private FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull ImageView ivCurrentLogo,
      @NonNull LinearLayout layoutCompanyInfo, @NonNull RadioButton rbDark,
      @NonNull RadioButton rbLight, @NonNull RadioButton rbSystem, @NonNull LinearLayout rowAbout,
      @NonNull LinearLayout rowCheckinVisibility, @NonNull LinearLayout rowCompanyLogo,
      @NonNull LinearLayout rowCompanyName, @NonNull LinearLayout rowLogout,
      @NonNull LinearLayout rowProfile, @NonNull LinearLayout rowThemeDark,
      @NonNull LinearLayout rowThemeLight, @NonNull LinearLayout rowThemeSystem,
      @NonNull TextView tvCurrentCompanyName) {
    this.rootView = rootView;
    this.ivCurrentLogo = ivCurrentLogo;
    this.layoutCompanyInfo = layoutCompanyInfo;
    this.rbDark = rbDark;
    this.rbLight = rbLight;
    this.rbSystem = rbSystem;
    this.rowAbout = rowAbout;
    this.rowCheckinVisibility = rowCheckinVisibility;
    this.rowCompanyLogo = rowCompanyLogo;
    this.rowCompanyName = rowCompanyName;
    this.rowLogout = rowLogout;
    this.rowProfile = rowProfile;
    this.rowThemeDark = rowThemeDark;
    this.rowThemeLight = rowThemeLight;
    this.rowThemeSystem = rowThemeSystem;
    this.tvCurrentCompanyName = tvCurrentCompanyName;
  }

  /**
   * Overrides ViewBinding.getRoot() with the narrower ScrollView return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attaching, so the root gets no
   * layout parameters from a container.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, and
    // that root is what bind() must receive. A non-null parent still supplies the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Setting attachToParent to true requires a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required IDs, including one inflated elsewhere. The
   * generic lookup result is cast to the declared type, so a match of the wrong class fails with
   * ClassCastException at the assignment.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed check breaks out of this labelled block, which skips the constructor call and
    // leaves id set to the ID just searched.
    missingId: {
      // The order of lookups decides which ID is reported. If both rbDark and rowAbout are absent,
      // the block exits at rbDark and rowAbout is never searched.
      id = R.id.ivCurrentLogo;
      ImageView ivCurrentLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentLogo == null) {
        break missingId;
      }

      id = R.id.layoutCompanyInfo;
      LinearLayout layoutCompanyInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCompanyInfo == null) {
        break missingId;
      }

      id = R.id.rbDark;
      RadioButton rbDark = ViewBindings.findChildViewById(rootView, id);
      if (rbDark == null) {
        break missingId;
      }

      id = R.id.rbLight;
      RadioButton rbLight = ViewBindings.findChildViewById(rootView, id);
      if (rbLight == null) {
        break missingId;
      }

      id = R.id.rbSystem;
      RadioButton rbSystem = ViewBindings.findChildViewById(rootView, id);
      if (rbSystem == null) {
        break missingId;
      }

      id = R.id.rowAbout;
      LinearLayout rowAbout = ViewBindings.findChildViewById(rootView, id);
      if (rowAbout == null) {
        break missingId;
      }

      id = R.id.rowCheckinVisibility;
      LinearLayout rowCheckinVisibility = ViewBindings.findChildViewById(rootView, id);
      if (rowCheckinVisibility == null) {
        break missingId;
      }

      id = R.id.rowCompanyLogo;
      LinearLayout rowCompanyLogo = ViewBindings.findChildViewById(rootView, id);
      if (rowCompanyLogo == null) {
        break missingId;
      }

      id = R.id.rowCompanyName;
      LinearLayout rowCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (rowCompanyName == null) {
        break missingId;
      }

      id = R.id.rowLogout;
      LinearLayout rowLogout = ViewBindings.findChildViewById(rootView, id);
      if (rowLogout == null) {
        break missingId;
      }

      id = R.id.rowProfile;
      LinearLayout rowProfile = ViewBindings.findChildViewById(rootView, id);
      if (rowProfile == null) {
        break missingId;
      }

      id = R.id.rowThemeDark;
      LinearLayout rowThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (rowThemeDark == null) {
        break missingId;
      }

      id = R.id.rowThemeLight;
      LinearLayout rowThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (rowThemeLight == null) {
        break missingId;
      }

      id = R.id.rowThemeSystem;
      LinearLayout rowThemeSystem = ViewBindings.findChildViewById(rootView, id);
      if (rowThemeSystem == null) {
        break missingId;
      }

      id = R.id.tvCurrentCompanyName;
      TextView tvCurrentCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentCompanyName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView. It runs only after every child has been
      // found, so a root of another type fails here with ClassCastException.
      return new FragmentSettingsBinding((ScrollView) rootView, ivCurrentLogo, layoutCompanyInfo,
          rbDark, rbLight, rbSystem, rowAbout, rowCheckinVisibility, rowCompanyLogo, rowCompanyName,
          rowLogout, rowProfile, rowThemeDark, rowThemeLight, rowThemeSystem, tvCurrentCompanyName);
    }
    // Turns the numeric ID left by the failed lookup into its resource name in package:type/entry
    // form, so the message shows the rbDark entry, for example, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
