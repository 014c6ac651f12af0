/*
 * Registers FormTemplateViewModel through two Dagger modules. BindsModule puts the view model,
 * typed as ViewModel, into a map keyed by its class. KeyModule puts a true flag under that same
 * class key into a map of booleans.
 */
package com.dalvedex.app.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FormTemplateViewModel_HiltModules {
  private FormTemplateViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FormTemplateViewModel.class)
    public abstract ViewModel binds(FormTemplateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FormTemplateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
