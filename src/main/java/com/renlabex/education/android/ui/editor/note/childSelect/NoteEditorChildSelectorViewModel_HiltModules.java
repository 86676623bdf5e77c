/*
 * Registers NoteEditorChildSelectorViewModel in two Dagger map multibindings, each keyed lazily by
 * its class. BindsModule maps the class to the view model as a ViewModel, and KeyModule maps the
 * same key to true.
 */
package com.renlabex.education.android.ui.editor.note.childSelect;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NoteEditorChildSelectorViewModel_HiltModules {
  /**
   * The private constructor keeps this class a holder for the two modules only.
   */
  private NoteEditorChildSelectorViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NoteEditorChildSelectorViewModel.class)
    public abstract ViewModel binds(NoteEditorChildSelectorViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NoteEditorChildSelectorViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
