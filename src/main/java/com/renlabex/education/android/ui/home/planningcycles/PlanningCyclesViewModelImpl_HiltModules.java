/*
 * Registers PlanningCyclesViewModelImpl in two Hilt maps keyed lazily by its class. BindsModule
 * contributes the instance to a map of ViewModel. KeyModule contributes true under the same key to
 * a Boolean map.
 */
package com.renlabex.education.android.ui.home.planningcycles;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlanningCyclesViewModelImpl_HiltModules {
  /**
   * Private constructor: the class is only a holder for the nested modules.
   */
  private PlanningCyclesViewModelImpl_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PlanningCyclesViewModelImpl.class)
    public abstract ViewModel binds(PlanningCyclesViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlanningCyclesViewModelImpl.class)
    public static boolean provide() {
      // Only the key's presence is used, so the value is always true.
      return true;
    }
  }
}
