/*
 * Wraps FormSubmissionListViewModel_HiltModules.KeyModule.provide(), which returns true, as a
 * Factory<Boolean>. Both get() and the static provide() delegate to it.
 */
package com.dalvedex.app.presentation.ui.form;

import dagger.internal.Factory;

public final class FormSubmissionListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FormSubmissionListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FormSubmissionListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class loads on the first create() call, giving one lazily built instance shared by
   * every caller.
   */
  private static final class InstanceHolder {
    private static final FormSubmissionListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FormSubmissionListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
