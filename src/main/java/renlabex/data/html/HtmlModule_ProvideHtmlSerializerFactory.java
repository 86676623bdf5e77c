/*
 * Supplies an HtmlSerializer to Dagger from a Context and a StoryStyleProvider, the same type that
 * HtmlModule_ProvideStoryStyleProviderFactory returns. get() resolves both providers and delegates
 * to the static provideHtmlSerializer, which calls the module and checks for null. The factory
 * holds no result between calls.
 */
package renlabex.data.html;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class HtmlModule_ProvideHtmlSerializerFactory implements Factory<HtmlSerializer> {
  private final HtmlModule module;

  private final Provider<Context> contextProvider;

  private final Provider<StoryStyleProvider> storyStyleProvider;

  public HtmlModule_ProvideHtmlSerializerFactory(
      HtmlModule module,
      Provider<Context> contextProvider,
      Provider<StoryStyleProvider> storyStyleProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.storyStyleProvider = storyStyleProvider;
  }

  @Override
  public HtmlSerializer get() {
    // The context is resolved before the style provider, following Java's left-to-right argument
    // order.
    return provideHtmlSerializer(module, contextProvider.get(), storyStyleProvider.get());
  }

  public static HtmlModule_ProvideHtmlSerializerFactory create(
      HtmlModule module,
      Provider<Context> contextProvider,
      Provider<StoryStyleProvider> storyStyleProvider) {
    return new HtmlModule_ProvideHtmlSerializerFactory(
        module, contextProvider, storyStyleProvider);
  }

  public static HtmlSerializer provideHtmlSerializer(
      HtmlModule instance, Context context, StoryStyleProvider storyStyleProvider) {
    // Throws a NullPointerException if the module returns null; otherwise returns the module's
    // serializer unchanged.
    return Preconditions.checkNotNullFromProvides(
        instance.provideHtmlSerializer(context, storyStyleProvider));
  }
}
