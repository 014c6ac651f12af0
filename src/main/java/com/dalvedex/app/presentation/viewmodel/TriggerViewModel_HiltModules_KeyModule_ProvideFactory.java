/*
 * Exposes the TriggerViewModel KeyModule's constant true as a Dagger Factory<Boolean>. create
 * always returns one shared instance, which is built on first use when the nested holder class
 * initializes. get boxes provide's result.
 */
package com.dalvedex.app.presentation.viewmodel;

import dagger.internal.Factory;

public final class TriggerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TriggerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TriggerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TriggerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TriggerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
