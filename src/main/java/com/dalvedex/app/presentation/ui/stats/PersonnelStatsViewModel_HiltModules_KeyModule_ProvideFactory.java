/*
 * Exposes KeyModule's constant true flag as a Factory. It shares one stateless instance, which the
 * holder class creates lazily when create() is first called.
 */
package com.dalvedex.app.presentation.ui.stats;

import dagger.internal.Factory;

public final class PersonnelStatsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result into a Boolean for the Factory contract.
    return provide();
  }

  public static PersonnelStatsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PersonnelStatsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * JVM class initialization builds this once, on first access, and makes it safe to share
     * across threads.
     */
    private static final PersonnelStatsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonnelStatsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
