/*
 * Declares the single method through which OtpVerifyFragment receives its dependencies.
 */
package com.dalvedex.app.presentation.ui.auth;

public interface OtpVerifyFragment_GeneratedInjector {
  void injectOtpVerifyFragment(OtpVerifyFragment otpVerifyFragment);
}
