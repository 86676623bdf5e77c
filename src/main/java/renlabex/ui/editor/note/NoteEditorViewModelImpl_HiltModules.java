/*
 * Declares two Dagger modules that register NoteEditorViewModelImpl in maps keyed lazily by its
 * class. BindsModule maps the key to the view model itself, and KeyModule maps the same key to a
 * boolean marker.
 */
package renlabex.ui.editor.note;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NoteEditorViewModelImpl_HiltModules {
  private NoteEditorViewModelImpl_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NoteEditorViewModelImpl.class)
    public abstract ViewModel binds(NoteEditorViewModelImpl vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NoteEditorViewModelImpl.class)
    public static boolean provide() {
      /*

      This is a dummy value as @IntoMap requires a value.

       */
      return true;
    }
  }
}
