/*
 * Registers ValvoLiaSelectorViewModelImpl with Hilt under one LazyClassKey in two maps.
 * BindsModule binds the class as a ViewModel entry, and KeyModule adds a true marker under the
 * same key. The lazy key is a class name, so the class loads only when its entry is used.
 */
package com.renlabex.education.android.ui.editor.valvoLia;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ValvoLiaSelectorViewModelImpl_HiltModules {
  private ValvoLiaSelectorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ValvoLiaSelectorViewModelImpl.class)
    public abstract ViewModel binds(ValvoLiaSelectorViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ValvoLiaSelectorViewModelImpl.class)
    public static boolean provide() {
      // Only the key's presence is used; the boolean value itself is constant.
      return true;
    }
  }
}
