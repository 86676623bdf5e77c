/*
 * Registers ChannelEditorClassroomSelectorViewModelImpl in two Dagger multibinding maps keyed
 * lazily by its class: one maps that key to the view model instance, the other maps it to a true
 * flag marking the class as present.
 */
package renlabex.ui.editor.channel.roomSelect;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ChannelEditorClassroomSelectorViewModelImpl_HiltModules {
  private ChannelEditorClassroomSelectorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the concrete view model to the map under its class key, typed as ViewModel, so a lookup
     * by that key yields this implementation.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ChannelEditorClassroomSelectorViewModelImpl.class)
    public abstract ViewModel binds(ChannelEditorClassroomSelectorViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ChannelEditorClassroomSelectorViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
