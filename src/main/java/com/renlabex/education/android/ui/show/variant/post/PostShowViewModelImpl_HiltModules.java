/*
 * Registers PostShowViewModelImpl in two class-keyed Dagger maps. KeyModule adds a constant true
 * under the class key, and BindsModule maps that same key to the concrete view model typed as
 * ViewModel.
 */
package com.renlabex.education.android.ui.show.variant.post;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PostShowViewModelImpl_HiltModules {
  @Module
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(PostShowViewModelImpl.class)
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
    @LazyClassKey(PostShowViewModelImpl.class)
    public abstract ViewModel binds(PostShowViewModelImpl vm);

    private BindsModule() {
    }
  }

  private PostShowViewModelImpl_HiltModules() {
  }
}
