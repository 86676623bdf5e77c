/*
 * Registers RoutineEditorViewModelImpl in Dagger's view model maps, with both entries keyed by its
 * class through LazyClassKey. BindsModule puts the view model into a map of ViewModel bindings.
 * KeyModule puts a true flag under the same key into a map of booleans, and the two entries stay
 * paired by that shared key.
 */
package com.renlabex.education.android.ui.editor.routine;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoutineEditorViewModelImpl_HiltModules {
  private RoutineEditorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        RoutineEditorViewModelImpl.class
    )
    public abstract ViewModel binds(RoutineEditorViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        RoutineEditorViewModelImpl.class
    )
    public static boolean provide() {
      // The flag only marks that the key is present, and true is the only value it ever takes.
      return true;
    }
  }
}
