/*
 * Registers RoutineEditorChildSelectorViewModelImpl in Dagger's view model maps under one
 * LazyClassKey for its class. BindsModule puts the view model into the map of ViewModel bindings.
 * KeyModule puts a true flag under the same class key into a boolean map, so the two entries are
 * linked by that key. If either annotation's key class changes, the other must change to match.
 */
package com.renlabex.education.android.ui.editor.routine.childSelect;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RoutineEditorChildSelectorViewModelImpl_HiltModules {
  private RoutineEditorChildSelectorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(
        RoutineEditorChildSelectorViewModelImpl.class
    )
    public abstract ViewModel binds(RoutineEditorChildSelectorViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        RoutineEditorChildSelectorViewModelImpl.class
    )
    public static boolean provide() {
      // The value itself carries no choice and only marks that the key is present, so it is always
      // true.
      return true;
    }
  }
}
