/*
 * Adds HomeViewModelImpl to two Dagger maps under one lazy class key. KeyModule contributes a
 * boolean marker, and BindsModule contributes the implementation as a ViewModel.
 */
package renlabex.ui.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeViewModelImpl_HiltModules {
  private HomeViewModelImpl_HiltModules() {}

  @Module
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(HomeViewModelImpl.class)
    public static boolean provide() {
      // The entry's value is constant; only the key's presence in the map is used.
      return true;
    }

    private KeyModule() {}
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(HomeViewModelImpl.class)
    public abstract ViewModel binds(HomeViewModelImpl vm);

    private BindsModule() {}
  }
}
