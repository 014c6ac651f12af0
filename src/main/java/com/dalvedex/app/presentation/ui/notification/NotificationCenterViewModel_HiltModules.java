/*
 * Registers NotificationCenterViewModel in two map multibindings keyed lazily by its class. One
 * entry maps the class to the view model as a ViewModel, and the other maps the same key to true.
 */
package com.dalvedex.app.presentation.ui.notification;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotificationCenterViewModel_HiltModules {
  private NotificationCenterViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Uses Binds rather than Provides, so the map value comes from whatever binding constructs
     * NotificationCenterViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NotificationCenterViewModel.class)
    public abstract ViewModel binds(NotificationCenterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true marks the class as a registered key. The value carries no other
     * information.
     */
    @Provides
    @IntoMap
    @LazyClassKey(NotificationCenterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
