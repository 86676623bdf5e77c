/*
 * Registers NoteShowViewModelImpl in Dagger map multibindings. BindsModule adds the view model to
 * a ViewModel map, and KeyModule adds a true flag to a Boolean map. Both entries share one lazy
 * class key.
 */
package renlabex.ui.show.variant.note;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NoteShowViewModelImpl_HiltModules {
  private NoteShowViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(NoteShowViewModelImpl.class)
    public abstract ViewModel binds(NoteShowViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @LazyClassKey(NoteShowViewModelImpl.class)
    @IntoMap
    public static boolean provide() {
      return true;
    }
  }
}
