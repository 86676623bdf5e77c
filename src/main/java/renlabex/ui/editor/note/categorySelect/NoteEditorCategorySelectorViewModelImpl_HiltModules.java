/*
 * Declares two Dagger modules that register NoteEditorCategorySelectorViewModelImpl in maps keyed
 * lazily by its class. BindsModule maps the key to the view model instance, and KeyModule maps the
 * same key to a boolean marker.
 */
package renlabex.ui.editor.note.categorySelect;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NoteEditorCategorySelectorViewModelImpl_HiltModules {
  private NoteEditorCategorySelectorViewModelImpl_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NoteEditorCategorySelectorViewModelImpl.class)
    public abstract ViewModel binds(NoteEditorCategorySelectorViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NoteEditorCategorySelectorViewModelImpl.class)
    public static boolean provide() {
      /*

      This is a dummy value as @IntoMap requires a value.

       */
      return true;
    }
  }
}
