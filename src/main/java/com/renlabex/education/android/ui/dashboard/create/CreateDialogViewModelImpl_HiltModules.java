/*
 * Registers CreateDialogViewModelImpl in Hilt's view-model maps. BindsModule adds the instance to
 * a ViewModel map keyed by its class. KeyModule adds true under the same class key to a Boolean
 * map, so the two entries must keep the same key.
 */
package com.renlabex.education.android.ui.dashboard.create;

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

    @Binds
    @IntoMap
    @LazyClassKey(CreateDialogViewModelImpl.class)
    public abstract ViewModel binds(CreateDialogViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CreateDialogViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
