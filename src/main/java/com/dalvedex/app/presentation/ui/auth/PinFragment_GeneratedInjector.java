/*
 * Declares the single method through which PinFragment receives its dependencies.
 */
package com.dalvedex.app.presentation.ui.auth;

public interface PinFragment_GeneratedInjector {
  void injectPinFragment(PinFragment pinFragment);
}
