/*
 * Registers MomentShowViewModelImpl in two class-keyed Dagger maps. KeyModule puts a constant true
 * under the class key, and BindsModule maps the same key to the view model typed as ViewModel, so
 * the two maps line up on one key.
 */
package com.renlabex.education.android.ui.show.variant.moment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MomentShowViewModelImpl_HiltModules {
  @Module
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(MomentShowViewModelImpl.class)
    public static boolean provide() {
      return true;
    }

    private KeyModule() {
    }
  }

  @Module
  public abstract static class BindsModule {
    @Binds
    @IntoMap
    @LazyClassKey(MomentShowViewModelImpl.class)
    public abstract ViewModel binds(MomentShowViewModelImpl vm);

    private BindsModule() {
    }
  }

  private MomentShowViewModelImpl_HiltModules() {
  }
}
