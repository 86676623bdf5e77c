/*
 * Registers NotesViewModelImpl in two Hilt maps, both keyed lazily by the view model's class.
 * BindsModule puts the instance into a map of ViewModel. KeyModule puts true under the same class
 * key in a Boolean map.
 */
package com.renlabex.education.android.ui.home.notes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotesViewModelImpl_HiltModules {
  /**
   * Never instantiated; it only groups the two modules.
   */
  private NotesViewModelImpl_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NotesViewModelImpl.class)
    public abstract ViewModel binds(NotesViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotesViewModelImpl.class)
    public static boolean provide() {
      // Only the presence of the key matters, so the value is a constant.
      return true;
    }
  }
}
