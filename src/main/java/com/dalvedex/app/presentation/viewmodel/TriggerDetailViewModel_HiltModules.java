/*
 * Adds TriggerDetailViewModel under one class key to two Dagger map multibindings. BindsModule
 * maps the key to the injected view model, typed as ViewModel. KeyModule maps the same key to the
 * constant true in a boolean map.
 */
package com.dalvedex.app.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TriggerDetailViewModel_HiltModules {
  private TriggerDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TriggerDetailViewModel.class)
    public abstract ViewModel binds(TriggerDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TriggerDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
