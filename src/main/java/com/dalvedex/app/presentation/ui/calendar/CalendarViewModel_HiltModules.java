/*
 * Makes CalendarViewModel known to Hilt's view model maps. BindsModule binds it as a ViewModel
 * under its class key, and KeyModule adds a true entry under that same key.
 */
package com.dalvedex.app.presentation.ui.calendar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CalendarViewModel_HiltModules {
  private CalendarViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CalendarViewModel.class)
    public abstract ViewModel binds(CalendarViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CalendarViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
