/*
 * Registers FormFillViewModel through two Dagger modules. BindsModule adds the view model, typed
 * as ViewModel, to a map keyed by its class. KeyModule adds a true flag under the same class key
 * to a map of booleans.
 */
package com.dalvedex.app.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FormFillViewModel_HiltModules {
  private FormFillViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FormFillViewModel.class)
    public abstract ViewModel binds(FormFillViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FormFillViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
