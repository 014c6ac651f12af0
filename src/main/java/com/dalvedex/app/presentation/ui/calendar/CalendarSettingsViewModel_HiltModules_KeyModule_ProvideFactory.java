/*
 * Wraps KeyModule.provide() for CalendarSettingsViewModel as a Factory of Boolean. get() autoboxes
 * the true that provide() returns, and create() hands out one shared instance.
 */
package com.dalvedex.app.presentation.ui.calendar;

import dagger.internal.Factory;

public final class CalendarSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CalendarSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CalendarSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class delays creating INSTANCE until create() first runs.
   */
  private static final class InstanceHolder {
    private static final CalendarSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CalendarSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
