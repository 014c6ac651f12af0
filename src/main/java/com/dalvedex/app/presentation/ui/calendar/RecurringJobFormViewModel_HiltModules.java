/*
 * Adds RecurringJobFormViewModel to two Hilt maps that share its class as key. BindsModule exposes
 * the view model as a ViewModel, and KeyModule contributes a true marker.
 */
package com.dalvedex.app.presentation.ui.calendar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RecurringJobFormViewModel_HiltModules {
  private RecurringJobFormViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed here: Dagger passes the view model in and returns it upcast to ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RecurringJobFormViewModel.class)
    public abstract ViewModel binds(RecurringJobFormViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RecurringJobFormViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
