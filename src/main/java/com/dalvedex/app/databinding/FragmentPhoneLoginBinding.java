/*
 * Connects the phone login layout to typed fields. inflate builds the view tree, can add it to a
 * parent, and passes the root to bind. bind looks up eight child views by id in declaration order
 * and constructs the binding only if every one is found. Each of them is required, ivLogo and the
 * title texts included, so removing any from the layout makes bind throw.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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

/**
 * Binds R.layout.fragment_phone_login: the phone field, the send button, the error text and the
 * progress bar. Every field is non-null after bind.
 */
public final class FragmentPhoneLoginBinding implements ViewBinding {
  /**
   * Root of the layout, handed out by getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnSendOtp;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind with lookups already checked.
   */
  private FragmentPhoneLoginBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnSendOtp, @NonNull TextInputEditText etPhone,
      @NonNull ImageView ivLogo, @NonNull ProgressBar progressBar,
      @NonNull TextInputLayout tilPhone, @NonNull TextView tvError, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSendOtp = btnSendOtp;
    this.etPhone = etPhone;
    this.ivLogo = ivLogo;
    this.progressBar = progressBar;
    this.tilPhone = tilPhone;
    this.tvError = tvError;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns ScrollView rather than View, so callers get the concrete root type.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: the XML root's layout_ attributes are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent only supplies layout params and is attached below on request.
    View root = inflater.inflate(R.layout.fragment_phone_login, parent, false);
    // Needs a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the inflated layout's root, since lookups search beneath it and it is cast to
   * ScrollView.
   */
  @NonNull
  public static FragmentPhoneLoginBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the message.
    int id;
    missingId: {
      // The first lookup to fail decides the message: a layout lacking both etPhone and tvTitle
      // reports etPhone.
      id = R.id.btnSendOtp;
      MaterialButton btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView.
      return new FragmentPhoneLoginBinding((ScrollView) rootView, btnSendOtp, etPhone, ivLogo,
          progressBar, tilPhone, tvError, tvSubtitle, tvTitle);
    }
    // id still holds the failed lookup; getResourceName turns it into a name like
    // com.dalvedex.app:id/tvTitle for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
