/*
 * Registers NoteEditorChildSelectorViewModel under its class key in two maps: one maps the key to
 * the view model typed as ViewModel, the other maps it to the value true.
 */
package renlabex.ui.editor.note.childSelect;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NoteEditorChildSelectorViewModel_HiltModules {
  /**
   * The private constructor keeps this outer class a namespace only.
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
      return true

      ;
    }
  }
}
