/*
 * Registers NoteEditorCategorySelectorViewModelImpl in Hilt's view model multibindings.
 * BindsModule maps the class key to the implementation as a ViewModel, and KeyModule contributes a
 * marker entry under the same key.
 */
package com.renlabex.education.android.ui.editor.note.categorySelect;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NoteEditorCategorySelectorViewModelImpl_HiltModules {
  private NoteEditorCategorySelectorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * LazyClassKey keys the entry by class name, so the class is not loaded merely to build the
     * map.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NoteEditorCategorySelectorViewModelImpl.class)
    public abstract ViewModel binds(NoteEditorCategorySelectorViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NoteEditorCategorySelectorViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
