/*
 * Registers RoutinesViewModelImpl in two Hilt maps keyed lazily by its class. BindsModule adds the
 * instance to a map of ViewModel. KeyModule adds true under the same key to a Boolean map.
 */
package com.renlabex.education.android.ui.home.routines;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoutinesViewModelImpl_HiltModules {
  /**
   * Never instantiated; it only groups the modules.
   */
  private RoutinesViewModelImpl_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RoutinesViewModelImpl.class)
    public abstract ViewModel binds(RoutinesViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RoutinesViewModelImpl.class)
    public static boolean provide() {
      // Only the presence of the key matters, so the value is a constant.
      return true;
    }
  }
}
