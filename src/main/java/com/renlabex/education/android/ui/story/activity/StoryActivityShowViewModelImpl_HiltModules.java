/*
 * Puts StoryActivityShowViewModelImpl into two Dagger map multibindings under one lazy class key.
 * One map holds the view model typed as ViewModel, and the other holds a true flag for the same
 * key.
 */
package com.renlabex.education.android.ui.story.activity;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoryActivityShowViewModelImpl_HiltModules {
  private StoryActivityShowViewModelImpl_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Maps the class key to the concrete view model, exposed through its ViewModel supertype.
     */
    @Binds
    @IntoMap
    @LazyClassKey(StoryActivityShowViewModelImpl.class)
    public abstract ViewModel binds(StoryActivityShowViewModelImpl vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StoryActivityShowViewModelImpl.class)
    public static boolean provide() {
      return true;
    }
  }
}
