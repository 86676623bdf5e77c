/*
 * Registers NotesViewModelImpl in two maps under the same lazy class key: as a ViewModel in one
 * map, and as the value true in a Boolean map.
 */
package renlabex.ui.home.notes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotesViewModelImpl_HiltModules {
  private NotesViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The abstract method needs no body, because it exposes NotesViewModelImpl's own binding as a
     * ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(NotesViewModelImpl.class)
    public abstract ViewModel binds(NotesViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(NotesViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
