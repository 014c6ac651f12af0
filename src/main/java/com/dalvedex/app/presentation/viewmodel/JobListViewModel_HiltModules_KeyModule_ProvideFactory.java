/*
 * Supplies KeyModule's boolean as a boxed Boolean through one shared factory object. create()
 * always returns the same instance, which lives in a nested holder class and is therefore built on
 * first use.
 */
package com.dalvedex.app.presentation.viewmodel;

import dagger.internal.Factory;

public final class JobListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JobListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JobListViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final JobListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JobListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
