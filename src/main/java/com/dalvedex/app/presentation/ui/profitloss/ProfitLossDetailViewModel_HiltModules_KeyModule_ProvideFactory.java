/*
 * Supplies the Boolean map entry for ProfitLossDetailViewModel by delegating to KeyModule.provide,
 * which returns true. create hands out one shared instance, which the JVM builds the first time
 * the holder class is touched, on the first create call.
 */
package com.dalvedex.app.presentation.ui.profitloss;

import dagger.internal.Factory;

public final class ProfitLossDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProfitLossDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProfitLossDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ProfitLossDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProfitLossDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
