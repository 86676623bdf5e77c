/*
 * Contributes the educators HomeContextViewModelImpl to two Dagger maps, each keyed by its class.
 * BindsModule puts the instance in as a ViewModel, and KeyModule puts true under the same key.
 */
package renlabex.ui.home.context.educators;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeContextViewModelImpl_HiltModules {
  private HomeContextViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey stores the key as the class name string rather than as a Class object.
     */
    @Binds
    @IntoMap
    @LazyClassKey(HomeContextViewModelImpl.class)
    public abstract ViewModel binds(HomeContextViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(HomeContextViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
