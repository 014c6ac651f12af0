/*
 * Serves RecurringJobFormViewModel's KeyModule flag as a Factory of Boolean. get() autoboxes the
 * true from provide(), and create() returns one shared instance.
 */
package com.dalvedex.app.presentation.ui.calendar;

import dagger.internal.Factory;

public final class RecurringJobFormViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecurringJobFormViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecurringJobFormViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays building the instance until create() first runs, since class
   * initialization happens once.
   */
  private static final class InstanceHolder {
    private static final RecurringJobFormViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecurringJobFormViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
