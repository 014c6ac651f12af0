/*
 * Binds the views of the fragment_profile layout to typed final fields, so calling code can reach
 * them without doing its own lookups. Both inflate methods create the layout and then pass its
 * root to bind, and code that already has an inflated root can call bind directly. bind looks up
 * fourteen views by ID in a fixed order and builds the object only when every one is found;
 * otherwise it throws, naming the first ID it could not find. The finished instance holds the root
 * ScrollView, which getRoot returns, and the fourteen views, all set once in the private
 * constructor.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.dalvedex.app.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same view object that bind was given,
   * cast to ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnChangePin;

  @NonNull
  public final MaterialButton btnResetPin;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final LinearLayout layoutOwnerExtras;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextView tvActiveJobs;

  @NonNull
  public final TextView tvAvatar;

  @NonNull
  public final TextView tvOrgName;

  @NonNull
  public final TextView tvPerformanceSummary;

  @NonNull
  public final TextView tvRole;

  @NonNull
  public final TextView tvUserId;

  /**
   * Private, so every instance comes from bind, which passes only views it has already checked for
   * null.
   */
  private FragmentProfileBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnChangePin, @NonNull MaterialButton btnResetPin,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etPhone,
      @NonNull LinearLayout layoutOwnerExtras, @NonNull TextInputLayout tilPhone,
      @NonNull TextView tvActiveJobs, @NonNull TextView tvAvatar, @NonNull TextView tvOrgName,
      @NonNull TextView tvPerformanceSummary, @NonNull TextView tvRole, @NonNull TextView tvUserId) {
    this.rootView = rootView;
    this.btnChangePin = btnChangePin;
    this.btnResetPin = btnResetPin;
    this.btnSave = btnSave;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.layoutOwnerExtras = layoutOwnerExtras;
    this.tilPhone = tilPhone;
    this.tvActiveJobs = tvActiveJobs;
    this.tvAvatar = tvAvatar;
    this.tvOrgName = tvOrgName;
    this.tvPerformanceSummary = tvPerformanceSummary;
    this.tvRole = tvRole;
    this.tvUserId = tvUserId;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here is fixed whatever the caller asked; a non-null parent still supplies layout
    // params for the root, while attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    // Adding the view separately keeps root pointing at the inflated ScrollView, because inflate
    // with attach set to true would return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of this layout; a view from another layout fails at the first ID it lacks or
   * at the cast below.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is missing.
    int id;
    // Lookups follow field order, so when btnSave and tvRole are both absent only btnSave is
    // reported.
    missingId: {
      id = R.id.btnChangePin;
      MaterialButton btnChangePin = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePin == null) {
        break missingId;
      }

      id = R.id.btnResetPin;
      MaterialButton btnResetPin = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPin == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.layoutOwnerExtras;
      LinearLayout layoutOwnerExtras = ViewBindings.findChildViewById(rootView, id);
      if (layoutOwnerExtras == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tvActiveJobs;
      TextView tvActiveJobs = ViewBindings.findChildViewById(rootView, id);
      if (tvActiveJobs == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      id = R.id.tvOrgName;
      TextView tvOrgName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrgName == null) {
        break missingId;
      }

      id = R.id.tvPerformanceSummary;
      TextView tvPerformanceSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvPerformanceSummary == null) {
        break missingId;
      }

      id = R.id.tvRole;
      TextView tvRole = ViewBindings.findChildViewById(rootView, id);
      if (tvRole == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups returned a view; the cast throws
      // ClassCastException if rootView is not a ScrollView.
      return new FragmentProfileBinding((ScrollView) rootView, btnChangePin, btnResetPin, btnSave,
          etEmail, etName, etPhone, layoutOwnerExtras, tilPhone, tvActiveJobs, tvAvatar, tvOrgName,
          tvPerformanceSummary, tvRole, tvUserId);
    }
    // Turns the numeric ID into its resource name, e.g. "com.dalvedex.app:id/btnSave", so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means no binding is ever built with a null field, which is what lets every
    // field be marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
