/*
 * Registers ValvoLiaShowViewModelImpl with Hilt through two entries under one LazyClassKey.
 * BindsModule adds the class to a map of ViewModel bindings, and KeyModule adds a true marker to a
 * boolean map. The key holds the class name, which delays loading the class until it is looked up.
 */
package com.renlabex.education.android.ui.editor.valvoLia;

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
      // The map entry's presence is what counts; the value is always true.
      return true;
    }
  }
}
