/*
 * Contributes CalendarSettingsViewModel to two Hilt multibinding maps under the same lazily
 * resolved class key. BindsModule maps the key to the view model as a ViewModel, and KeyModule
 * maps the same key to true.
 */
package com.dalvedex.app.presentation.ui.calendar;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CalendarSettingsViewModel_HiltModules {
  /**
   * The class has no instances and only groups the two modules.
   */
  private CalendarSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CalendarSettingsViewModel.class)
    public abstract ViewModel binds(CalendarSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CalendarSettingsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
