/*
 * Registers CentreSwitchViewModelImpl under its own class as a lazy map key in two maps.
 * BindsModule adds the view model, typed as ViewModel, to a class-keyed map of view models.
 * KeyModule adds true under the same key to mark the class as present. Both keys must name the
 * same class to stay paired.
 */
package renlabex.ui.settings.centre;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CentreSwitchViewModelImpl_HiltModules {
  private CentreSwitchViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CentreSwitchViewModelImpl.class)
    public abstract ViewModel binds(CentreSwitchViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CentreSwitchViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
