/*
 * Registers ChannelEditorViewModelImpl under one lazy class key in two Hilt maps. BindsModule maps
 * the key to the instance as a ViewModel, and KeyModule maps the same key to a true flag.
 */
package renlabex.ui.editor.channel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChannelEditorViewModelImpl_HiltModules {
  private ChannelEditorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds has no body: Dagger uses the injected ChannelEditorViewModelImpl itself as the map
     * value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ChannelEditorViewModelImpl.class)
    public abstract ViewModel binds(ChannelEditorViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; only the key's presence matters.
     */
    @Provides
    @IntoMap
    @LazyClassKey(ChannelEditorViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
