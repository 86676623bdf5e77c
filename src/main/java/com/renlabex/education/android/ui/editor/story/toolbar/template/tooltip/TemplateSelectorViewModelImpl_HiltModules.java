/*
 * Registers TemplateSelectorViewModelImpl in two Dagger maps keyed by its class: one entry is the
 * view model itself, and the other is a constant true.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TemplateSelectorViewModelImpl_HiltModules {
  private TemplateSelectorViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Has no body; Dagger uses it to add the TemplateSelectorViewModelImpl binding to the map,
     * typed as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(TemplateSelectorViewModelImpl.class)
    public abstract ViewModel binds(TemplateSelectorViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TemplateSelectorViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
