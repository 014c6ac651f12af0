/*
 * Registers RecurringJobsViewModel in two Hilt maps under its class key. BindsModule exposes it as
 * a ViewModel, and KeyModule adds a true marker for the same key.
 */
package com.dalvedex.app.presentation.ui.calendar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecurringJobsViewModel_HiltModules {
  private RecurringJobsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RecurringJobsViewModel.class)
    public abstract ViewModel binds(RecurringJobsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecurringJobsViewModel.class)
    public static boolean provide() {
      // The value is the constant true, and no branch here can return false.
      return true;
    }
  }
}
