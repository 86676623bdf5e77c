/*
 * Registers PlanningShowViewModelImpl with Hilt through two Dagger modules that use the same class
 * key. BindsModule puts the view model into a ViewModel map, and KeyModule puts a flag into a
 * Boolean map.
 */
package com.renlabex.education.android.ui.planning;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlanningShowViewModelImpl_HiltModules {
  private PlanningShowViewModelImpl_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete class as a ViewModel map value, without any extra construction code.
     */
    @Binds
    @IntoMap
    @LazyClassKey(PlanningShowViewModelImpl.class)
    public abstract ViewModel binds(PlanningShowViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so the entry carries nothing beyond its key.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PlanningShowViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
