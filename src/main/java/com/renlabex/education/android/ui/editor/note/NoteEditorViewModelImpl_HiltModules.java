/*
 * Registers NoteEditorViewModelImpl in Hilt's view model maps. BindsModule maps its class key to
 * the instance as a ViewModel, and KeyModule adds an entry under the same key.
 */
package com.renlabex.education.android.ui.editor.note;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NoteEditorViewModelImpl_HiltModules {
  private NoteEditorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NoteEditorViewModelImpl.class)
    public abstract ViewModel binds(NoteEditorViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NoteEditorViewModelImpl.class)
    public static boolean provide() {
      // The value is only a marker; the class key carries the meaning.
      return true;
    }
  }
}
