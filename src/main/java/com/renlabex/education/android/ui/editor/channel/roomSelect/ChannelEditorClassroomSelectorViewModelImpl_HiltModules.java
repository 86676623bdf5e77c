/*
 * Registers ChannelEditorClassroomSelectorViewModelImpl in Hilt's view-model maps. BindsModule
 * adds the instance to a ViewModel map keyed by its class. KeyModule adds true under that same
 * class key to a Boolean map, so the two entries must always name the same class.
 */
package com.renlabex.education.android.ui.editor.channel.roomSelect;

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
