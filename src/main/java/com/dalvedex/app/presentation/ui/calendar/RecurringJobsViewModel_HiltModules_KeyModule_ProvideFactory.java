/*
 * Wraps RecurringJobsViewModel_HiltModules.KeyModule.provide() as a Factory<Boolean>, with get()
 * and the static provide() both delegating to it.
 */
package com.dalvedex.app.presentation.ui.calendar;

import dagger.internal.Factory;

public final class RecurringJobsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RecurringJobsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RecurringJobsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialised only on the first create() call, so the single instance is
   * built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final RecurringJobsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RecurringJobsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
