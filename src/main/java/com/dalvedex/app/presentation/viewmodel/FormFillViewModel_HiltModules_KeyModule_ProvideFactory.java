/*
 * Supplies KeyModule's true flag through one shared factory; get() and provide() both read it from
 * FormFillViewModel_HiltModules.KeyModule.provide().
 */
package com.dalvedex.app.presentation.viewmodel;

import dagger.internal.Factory;

public final class FormFillViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FormFillViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FormFillViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises this holder only when create() first reads INSTANCE, so every caller gets
   * the same instance.
   */
  private static final class InstanceHolder {
    private static final FormFillViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FormFillViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
