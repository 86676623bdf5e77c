/*
 * Fills a PostView's viewDefaults field with a value drawn from a provider on each injectMembers
 * call. The static injectViewDefaults writes the field directly, so code that already has a
 * ViewDefaults can reuse it.
 */
package com.renlabex.education.android.ui.messages.post;

import com.renlabex.common.android.ui.ViewDefaults;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostView_MembersInjector implements MembersInjector<PostView> {
  private final Provider<ViewDefaults> viewDefaultsProvider;

  public PostView_MembersInjector(Provider<ViewDefaults> viewDefaultsProvider) {
    this.viewDefaultsProvider = viewDefaultsProvider;
  }

  public static MembersInjector<PostView> create(Provider<ViewDefaults> viewDefaultsProvider) {
    return new PostView_MembersInjector(viewDefaultsProvider);
  }

  @Override
  public void injectMembers(PostView instance) {
    injectViewDefaults(instance, viewDefaultsProvider.get());
  }

  public static void injectViewDefaults(PostView instance, ViewDefaults viewDefaults) {
    instance.viewDefaults = viewDefaults;
  }
}
