/*
 * Registers ContentLinkerNotesViewModelImpl under its class key twice: as a ViewModel binding and
 * as an entry whose value is true.
 */
package renlabex.ui.editor.note.contentLinker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContentLinkerNotesViewModelImpl_HiltModules {
  private ContentLinkerNotesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContentLinkerNotesViewModelImpl.class)
    public abstract ViewModel binds(ContentLinkerNotesViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContentLinkerNotesViewModelImpl.class)
    public static boolean provide() {
      return true

      ;
    }
  }
}
