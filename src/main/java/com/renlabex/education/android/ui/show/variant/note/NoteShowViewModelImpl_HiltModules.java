/*
 * Registers NoteShowViewModelImpl in two class-keyed Dagger maps. KeyModule contributes a constant
 * true under the class key, and BindsModule binds the concrete view model as ViewModel under that
 * same key.
 */
package com.renlabex.education.android.ui.show.variant.note;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NoteShowViewModelImpl_HiltModules {
  @Module
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(NoteShowViewModelImpl.class)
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
    @LazyClassKey(NoteShowViewModelImpl.class)
    public abstract ViewModel binds(NoteShowViewModelImpl vm);

    private BindsModule() {
    }
  }

  private NoteShowViewModelImpl_HiltModules() {
  }
}
