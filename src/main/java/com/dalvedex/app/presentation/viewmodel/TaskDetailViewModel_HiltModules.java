/*
 * Registers TaskDetailViewModel under its class key in two map contributions. BindsModule binds
 * the concrete view model as a ViewModel, and KeyModule supplies true under the same key, so the
 * class appears in that map's key set.
 */
package com.dalvedex.app.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TaskDetailViewModel_HiltModules {
  private TaskDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TaskDetailViewModel.class)
    public abstract ViewModel binds(TaskDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TaskDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
