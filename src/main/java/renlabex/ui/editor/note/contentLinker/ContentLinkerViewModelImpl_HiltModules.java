/*
 * Registers ContentLinkerViewModelImpl under its class key both as a ViewModel binding and as a
 * true-valued entry in a second map.
 */
package renlabex.ui.editor.note.contentLinker;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ContentLinkerViewModelImpl_HiltModules {
  private ContentLinkerViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ContentLinkerViewModelImpl.class)
    public abstract ViewModel binds(ContentLinkerViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ContentLinkerViewModelImpl.class)
    public static boolean provide() {
      return true

      ;
    }
  }
}
