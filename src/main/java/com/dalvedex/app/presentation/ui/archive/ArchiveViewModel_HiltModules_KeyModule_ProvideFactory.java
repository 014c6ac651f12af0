/*
 * Supplies ArchiveViewModel's KeyModule flag as a Factory. get() boxes the constant true returned
 * by provide(), and create() returns one shared instance.
 */
package com.dalvedex.app.presentation.ui.archive;

import dagger.internal.Factory;

public final class ArchiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ArchiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ArchiveViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * This nested holder delays building the singleton until create() first touches it, because JVM
   * class initialization runs only once.
   */
  private static final class InstanceHolder {
    private static final ArchiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ArchiveViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
