/*
 * Registers ChannelEditorRecipientSelectorViewModelImpl under one lazy class key in two Hilt maps.
 * BindsModule maps the key to the instance as a ViewModel, and KeyModule maps the same key to a
 * true flag. The outer class and both modules have private constructors, so none is instantiated.
 */
package renlabex.ui.editor.channel.recipientSelect;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChannelEditorRecipientSelectorViewModelImpl_HiltModules {
  private ChannelEditorRecipientSelectorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds has no body: Dagger uses the injected view model itself as the map value.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ChannelEditorRecipientSelectorViewModelImpl.class)
    public abstract ViewModel binds(ChannelEditorRecipientSelectorViewModelImpl vm);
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
    @LazyClassKey(ChannelEditorRecipientSelectorViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
