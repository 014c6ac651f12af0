/*
 * Exposes the TriggerDetailViewModel KeyModule's constant true as a Dagger Factory<Boolean>.
 * create always returns one shared instance, which is built on first use when the nested holder
 * class initializes. get boxes provide's result.
 */
package com.dalvedex.app.presentation.viewmodel;

import dagger.internal.Factory;

public final class TriggerDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TriggerDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TriggerDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TriggerDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TriggerDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
