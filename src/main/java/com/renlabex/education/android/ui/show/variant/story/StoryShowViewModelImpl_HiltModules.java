/*
 * Registers StoryShowViewModelImpl in two Dagger map multibindings under the same lazy class key.
 * One module maps the key to the view model as a ViewModel, and the other maps it to the flag
 * true.
 */
package com.renlabex.education.android.ui.show.variant.story;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoryShowViewModelImpl_HiltModules {
  private StoryShowViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds the concrete view model under the supertype ViewModel, so the map's value type stays
     * ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(StoryShowViewModelImpl.class)
    public abstract ViewModel binds(StoryShowViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StoryShowViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
