/*
 * Registers ManageUsersViewModel in two Dagger map multibindings keyed lazily by its class.
 * KeyModule contributes a true entry to a Boolean map, and BindsModule contributes the view model,
 * typed as ViewModel, to a ViewModel map.
 */
package com.dalvedex.app.presentation.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManageUsersViewModel_HiltModules {
  private ManageUsersViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ManageUsersViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ManageUsersViewModel.class)
    public abstract ViewModel binds(ManageUsersViewModel vm);
  }
}
