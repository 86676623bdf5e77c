/*
 * Registers DashboardViewModelImpl in two Dagger map multibindings, each keyed lazily by its
 * class. BindsModule adds it to a map of ViewModel bindings. KeyModule adds a true entry for the
 * same class.
 */
package com.renlabex.education.android.ui.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class DashboardViewModelImpl_HiltModules {
  // The outer class only groups the two modules, and its private constructor blocks instances.
  private DashboardViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DashboardViewModelImpl.class)
    public abstract ViewModel binds(DashboardViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DashboardViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
