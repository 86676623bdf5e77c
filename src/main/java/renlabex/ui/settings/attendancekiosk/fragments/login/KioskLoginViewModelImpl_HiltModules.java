/*
 * Registers KioskLoginViewModelImpl under its own class as a lazy map key in two maps. BindsModule
 * puts the view model, typed as ViewModel, into a class-keyed map of view models. KeyModule puts
 * true under the same key, marking the class as present. The keys must match for a lookup to find
 * both entries.
 */
package renlabex.ui.settings.attendancekiosk.fragments.login;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class KioskLoginViewModelImpl_HiltModules {
  private KioskLoginViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(KioskLoginViewModelImpl.class)
    public abstract ViewModel binds(KioskLoginViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(KioskLoginViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
