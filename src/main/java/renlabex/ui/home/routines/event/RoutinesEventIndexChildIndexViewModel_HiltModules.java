/*
 * Registers RoutinesEventIndexChildIndexViewModel in two Dagger map multibindings that share one
 * lazy class key. BindsModule maps the key to the instance, typed as ViewModel. KeyModule maps the
 * same key to the constant true.
 */
package renlabex.ui.home.routines.event;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoutinesEventIndexChildIndexViewModel_HiltModules {
  /**
   * The constructor is private because the outer class only groups the two nested modules and is
   * never instantiated.
   */
  private RoutinesEventIndexChildIndexViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RoutinesEventIndexChildIndexViewModel.class)
    public abstract ViewModel binds(RoutinesEventIndexChildIndexViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RoutinesEventIndexChildIndexViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
