/*
 * Registers RoutinesEventIndexChildDayViewModel in two Dagger map multibindings under one lazy
 * class key. BindsModule maps the key to the instance, typed as ViewModel. KeyModule maps the same
 * key to the constant true.
 */
package renlabex.ui.home.routines.event;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoutinesEventIndexChildDayViewModel_HiltModules {
  /**
   * The constructor is private because the outer class only groups the nested BindsModule and
   * KeyModule and is never created.
   */
  private RoutinesEventIndexChildDayViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RoutinesEventIndexChildDayViewModel.class)
    public abstract ViewModel binds(RoutinesEventIndexChildDayViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RoutinesEventIndexChildDayViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
