/*
 * Fills PostView's viewDefaults field from a Provider: injectMembers asks the provider for a value
 * on each call and hands it to the static injectViewDefaults, which callers can also use directly
 * with an already resolved value.
 */
package renlabex.ui.messages.post;

import dagger.MembersInjector;
import dagger.internal.Provider;

import renlabex.ui.ViewDefaults;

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
    // Assigns the field directly, so viewDefaults must stay visible from this package.
    instance.viewDefaults = viewDefaults;
  }
}
