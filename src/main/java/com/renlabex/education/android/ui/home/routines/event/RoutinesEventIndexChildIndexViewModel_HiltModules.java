/*
 * Registers RoutinesEventIndexChildIndexViewModel in Hilt's view model maps. BindsModule maps its
 * class key to the instance as a ViewModel. KeyModule maps the same key to true, so lookups can
 * check the key set without building the view model.
 */
package com.renlabex.education.android.ui.home.routines.event;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoutinesEventIndexChildIndexViewModel_HiltModules {
  private RoutinesEventIndexChildIndexViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Keyed by the view model class to match the KeyModule entry below; a mismatched key would
     * leave the two maps out of step.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RoutinesEventIndexChildIndexViewModel.class)
    public abstract ViewModel binds(RoutinesEventIndexChildIndexViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true; the entry exists so the key is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RoutinesEventIndexChildIndexViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
