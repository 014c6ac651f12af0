/*
 * Exposes KeyModule's constant true flag as a Factory. It shares one stateless instance, which the
 * holder class creates lazily when create() is first called.
 */
package com.dalvedex.app.presentation.ui.template;

import dagger.internal.Factory;

public final class JobTemplatesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean for the Factory contract.
    return provide();
  }

  public static JobTemplatesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JobTemplatesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * JVM class initialization builds this once, on first access, and makes it safe to share
     * across threads.
     */
    private static final JobTemplatesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JobTemplatesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
