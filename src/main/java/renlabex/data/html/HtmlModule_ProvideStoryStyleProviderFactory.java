/*
 * Supplies a StoryStyleProvider to Dagger by resolving a Context and passing it to the module's
 * provideStoryStyleProvider. The static method of the same name makes the module call and rejects
 * null. No instance is kept, so each get() asks the module again.
 */
package renlabex.data.html;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class HtmlModule_ProvideStoryStyleProviderFactory
    implements Factory<StoryStyleProvider> {
  private final HtmlModule module;

  private final Provider<Context> contextProvider;

  public HtmlModule_ProvideStoryStyleProviderFactory(
      HtmlModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public StoryStyleProvider get() {
    // The context provider is called anew on every get().
    return provideStoryStyleProvider(module, contextProvider.get());
  }

  public static HtmlModule_ProvideStoryStyleProviderFactory create(
      HtmlModule module, Provider<Context> contextProvider) {
    return new HtmlModule_ProvideStoryStyleProviderFactory(module, contextProvider);
  }

  public static StoryStyleProvider provideStoryStyleProvider(
      HtmlModule instance, Context context) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideStoryStyleProvider(context));
  }
}
