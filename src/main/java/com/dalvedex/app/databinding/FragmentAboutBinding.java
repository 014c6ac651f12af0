/*
 * Binds four TextView views of the fragment_about layout, rooted in a ScrollView, to final fields.
 * inflate creates the layout and forwards its root to bind. bind finds each view by id and returns
 * a binding, or throws on the first one missing.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalvedex.app.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView tvOrgName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserRole;

  @NonNull
  public final TextView tvVersion;

  /**
   * Four TextView parameters in a row: their order alone maps views to fields, so a swapped
   * argument would still compile.
   */
  private FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull TextView tvOrgName,
      @NonNull TextView tvUserName, @NonNull TextView tvUserRole, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.tvOrgName = tvOrgName;
    this.tvUserName = tvUserName;
    this.tvUserRole = tvUserRole;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root element's layout params from XML are not applied and the
    // root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go tvOrgName, tvUserName, tvUserRole, tvVersion. id is updated before each one, so
    // after a break it names the view that failed, e.g. R.id.tvUserRole when only that one is
    // absent.
    missingId: {
      id = R.id.tvOrgName;
      TextView tvOrgName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserRole;
      TextView tvUserRole = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRole == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      return new FragmentAboutBinding((ScrollView) rootView, tvOrgName, tvUserName, tvUserRole,
          tvVersion);
    }
    // getResourceName expands the int id to its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
