/*
 * Registers JobTemplatesViewModel in two maps keyed by its class through LazyClassKey. BindsModule
 * maps the key to the ViewModel supertype, and KeyModule puts a true flag under the same key.
 */
package com.dalvedex.app.presentation.ui.template;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class JobTemplatesViewModel_HiltModules {
  /**
   * Only holds the nested modules, so it has no instances.
   */
  private JobTemplatesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(JobTemplatesViewModel.class)
    public abstract ViewModel binds(JobTemplatesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(JobTemplatesViewModel.class)
    public static boolean provide() {
      // The value is constant, so only the presence of the key carries meaning.
      return true;
    }
  }
}
