/*
 * Wraps the onboarding key module's boolean in a Factory. It delegates to KeyModule.provide so
 * that the constant is defined in one place.
 */
package com.dalvedex.app.presentation.ui.onboarding;

import dagger.internal.Factory;

public final class SahaBotOnboardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns the one shared instance, which works because the factory keeps no state.
   */
  public static SahaBotOnboardingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SahaBotOnboardingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazily holds the shared instance. Class initialization creates it once, on first use of
   * create, and does so without races.
   */
  private static final class InstanceHolder {
    private static final SahaBotOnboardingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SahaBotOnboardingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
