/*
 * Registers ValvoLiaSearchViewModelImpl with Hilt through two map entries under the same class
 * key. BindsModule puts the view model into a map of ViewModel bindings, and KeyModule puts true
 * into a map of booleans. LazyClassKey keys by class name, so the class is not loaded until its
 * entry is used.
 */
package com.renlabex.education.android.ui.editor.valvoLia;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ValvoLiaSearchViewModelImpl_HiltModules {
  private ValvoLiaSearchViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ValvoLiaSearchViewModelImpl.class)
    public abstract ViewModel binds(ValvoLiaSearchViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ValvoLiaSearchViewModelImpl.class)
    public static boolean provide() {
      // The value itself carries no data; only the presence of this key in the map matters.
      return true;
    }
  }
}
