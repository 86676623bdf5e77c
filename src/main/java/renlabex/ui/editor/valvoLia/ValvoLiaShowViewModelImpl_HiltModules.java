/*
 * Registers ValvoLiaShowViewModelImpl in Hilt's view model maps through two Dagger modules under
 * one lazy class key. BindsModule maps the key to the instance as a ViewModel, and KeyModule maps
 * the same key to true.
 */
package renlabex.ui.editor.valvoLia;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ValvoLiaShowViewModelImpl_HiltModules {
  private ValvoLiaShowViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds adds no construction step: Dagger reuses the show view model's own binding and exposes
     * it as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ValvoLiaShowViewModelImpl.class)
    public abstract ViewModel binds(ValvoLiaShowViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ValvoLiaShowViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
