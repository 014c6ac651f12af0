/*
 * Exposes ManageCalendarsViewModel's KeyModule flag as a Factory of Boolean. get() boxes the true
 * returned by provide(), and create() returns a single shared instance.
 */
package com.dalvedex.app.presentation.ui.calendar;

import dagger.internal.Factory;

public final class ManageCalendarsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManageCalendarsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManageCalendarsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is initialized on first access to InstanceHolder, which happens inside create().
   */
  private static final class InstanceHolder {
    private static final ManageCalendarsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageCalendarsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
