/*
 * Supplies the Boolean map entry for ProfitLossListViewModel by delegating to KeyModule.provide,
 * which returns true. create returns a single shared instance that the holder class creates on
 * first access.
 */
package com.dalvedex.app.presentation.ui.profitloss;

import dagger.internal.Factory;

public final class ProfitLossListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfitLossListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfitLossListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ProfitLossListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfitLossListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
