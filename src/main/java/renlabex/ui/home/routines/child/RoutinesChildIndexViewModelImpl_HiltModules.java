/*
 * Registers RoutinesChildIndexViewModelImpl in two Dagger map multibindings under the same lazy
 * class key. BindsModule maps the key to the instance, typed as ViewModel. KeyModule maps the key
 * to the constant true.
 */
package renlabex.ui.home.routines.child;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoutinesChildIndexViewModelImpl_HiltModules {
  /**
   * The constructor is private because the outer class only groups the two nested modules and is
   * never instantiated.
   */
  private RoutinesChildIndexViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RoutinesChildIndexViewModelImpl.class)
    public abstract ViewModel binds(RoutinesChildIndexViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RoutinesChildIndexViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
