/*
 * Registers ManageCalendarsViewModel under its class key in two Hilt maps. BindsModule exposes the
 * instance as a ViewModel, and KeyModule records a true marker for the same key.
 */
package com.dalvedex.app.presentation.ui.calendar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ManageCalendarsViewModel_HiltModules {
  private ManageCalendarsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    /**
     * The constructor is private because Dagger uses only the abstract binding method.
     */
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ManageCalendarsViewModel.class)
    public abstract ViewModel binds(ManageCalendarsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ManageCalendarsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
