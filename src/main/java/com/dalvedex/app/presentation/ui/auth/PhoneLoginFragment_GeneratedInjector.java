/*
 * Declares the single method through which PhoneLoginFragment receives its dependencies.
 */
package com.dalvedex.app.presentation.ui.auth;

public interface PhoneLoginFragment_GeneratedInjector {
  void injectPhoneLoginFragment(PhoneLoginFragment phoneLoginFragment);
}
