/*
 * Supplies the Boolean map entry for ManageUsersViewModel by delegating to KeyModule.provide,
 * which returns true. create returns one shared instance that the holder class creates on first
 * access.
 */
package com.dalvedex.app.presentation.ui.settings;

import dagger.internal.Factory;

public final class ManageUsersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ManageUsersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ManageUsersViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ManageUsersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ManageUsersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
