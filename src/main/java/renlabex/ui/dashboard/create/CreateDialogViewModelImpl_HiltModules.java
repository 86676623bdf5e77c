/*
 * Registers CreateDialogViewModelImpl under one lazy class key in two Hilt maps. BindsModule maps
 * the key to the instance as a ViewModel, and KeyModule maps the same key to a true flag.
 */
package renlabex.ui.dashboard.create;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CreateDialogViewModelImpl_HiltModules {
  private CreateDialogViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds needs no body: Dagger uses the injected CreateDialogViewModelImpl itself as the map
     * value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CreateDialogViewModelImpl.class)
    public abstract ViewModel binds(CreateDialogViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; only the key's presence matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CreateDialogViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
