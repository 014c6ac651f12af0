/*
 * Connects the OTP verify layout to typed fields. inflate builds the view tree, optionally adds it
 * to a parent, and hands the root to bind. bind finds each required child by id in a fixed order
 * and calls the private constructor only when all are present, so a built instance never holds a
 * missing view. The root is cast to ScrollView, so a layout whose root is another type fails there
 * with ClassCastException.
 */
package com.dalvedex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binds R.layout.fragment_otp_verify: the code field, the verify and resend buttons, the phone
 * shown and the error text. Every field is non-null after bind.
 */
public final class FragmentOtpVerifyBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and exposed through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton btnResendOtp;

  @NonNull
  public final MaterialButton btnVerifyOtp;

  @NonNull
  public final TextInputEditText etOtp;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextInputLayout tilOtp;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvOtpDesc;

  @NonNull
  public final TextView tvOtpTitle;

  @NonNull
  public final TextView tvPhoneDisplay;

  /**
   * Private so that bind is the only way in; it just stores what bind found.
   */
  private FragmentOtpVerifyBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton btnResendOtp, @NonNull MaterialButton btnVerifyOtp,
      @NonNull TextInputEditText etOtp, @NonNull ProgressBar progressBar,
      @NonNull TextInputLayout tilOtp, @NonNull TextView tvError, @NonNull TextView tvOtpDesc,
      @NonNull TextView tvOtpTitle, @NonNull TextView tvPhoneDisplay) {
    this.rootView = rootView;
    this.btnResendOtp = btnResendOtp;
    this.btnVerifyOtp = btnVerifyOtp;
    this.etOtp = etOtp;
    this.progressBar = progressBar;
    this.tilOtp = tilOtp;
    this.tvError = tvError;
    this.tvOtpDesc = tvOtpDesc;
    this.tvOtpTitle = tvOtpTitle;
    this.tvPhoneDisplay = tvPhoneDisplay;
  }

  /**
   * Narrows ViewBinding's View return to ScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_ attributes of the XML root are not applied and the view is left
   * unattached.
   */
  @NonNull
  public static FragmentOtpVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOtpVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; parent only supplies layout params and is attached below on request.
    View root = inflater.inflate(R.layout.fragment_otp_verify, parent, false);
    // attachToParent must be false when parent is null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's root: lookups search below it, and it is cast to ScrollView at
   * the end.
   */
  @NonNull
  public static FragmentOtpVerifyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id for the message.
    int id;
    missingId: {
      // Order decides the message: with both btnVerifyOtp and tvError missing, the exception names
      // btnVerifyOtp.
      id = R.id.btnResendOtp;
      MaterialButton btnResendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnResendOtp == null) {
        break missingId;
      }

      id = R.id.btnVerifyOtp;
      MaterialButton btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.etOtp;
      TextInputEditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tilOtp;
      TextInputLayout tilOtp = ViewBindings.findChildViewById(rootView, id);
      if (tilOtp == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvOtpDesc;
      TextView tvOtpDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpDesc == null) {
        break missingId;
      }

      id = R.id.tvOtpTitle;
      TextView tvOtpTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOtpTitle == null) {
        break missingId;
      }

      id = R.id.tvPhoneDisplay;
      TextView tvPhoneDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneDisplay == null) {
        break missingId;
      }

      // Every local here was checked non-null, which backs the @NonNull fields.
      return new FragmentOtpVerifyBinding((ScrollView) rootView, btnResendOtp, btnVerifyOtp, etOtp,
          progressBar, tilOtp, tvError, tvOtpDesc, tvOtpTitle, tvPhoneDisplay);
    }
    // Reached only through a break; id still holds the failed lookup, and getResourceName gives a
    // name such as com.dalvedex.app:id/etOtp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
