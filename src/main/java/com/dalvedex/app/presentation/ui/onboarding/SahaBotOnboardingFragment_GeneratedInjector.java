/*
 * Exposes one method through which an implementation injects a SahaBotOnboardingFragment's
 * dependencies.
 */
package com.dalvedex.app.presentation.ui.onboarding;

public interface SahaBotOnboardingFragment_GeneratedInjector {
  void injectSahaBotOnboardingFragment(SahaBotOnboardingFragment fragment);
}
