/*
 * Registers RoutinesEventIndexChildDayViewModel in Hilt's view model maps. BindsModule maps the
 * class key to the instance typed as ViewModel. KeyModule maps the same key to true, so the key
 * set can be checked without building the view model.
 */
package com.renlabex.education.android.ui.home.routines.event;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoutinesEventIndexChildDayViewModel_HiltModules {
  private RoutinesEventIndexChildDayViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key is the view model class, the same key KeyModule uses below, so the two map entries
     * line up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RoutinesEventIndexChildDayViewModel.class)
    public abstract ViewModel binds(RoutinesEventIndexChildDayViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true; only the presence of the key carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RoutinesEventIndexChildDayViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
