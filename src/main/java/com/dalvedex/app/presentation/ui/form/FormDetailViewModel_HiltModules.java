/*
 * Registers FormDetailViewModel in two maps keyed by its class: BindsModule maps it as a
 * ViewModel, and KeyModule puts true under the same key. Private constructors keep all three
 * classes from being instantiated.
 */
package com.dalvedex.app.presentation.ui.form;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FormDetailViewModel_HiltModules {
  private FormDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FormDetailViewModel.class)
    public abstract ViewModel binds(FormDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FormDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
