/*
 * Supplies an HtmlParser to Dagger by resolving a StoryStyleProvider and passing it to the
 * module's provideHtmlParser. Providers here use Dagger's own Provider type. Each get() calls the
 * module again.
 */
package renlabex.data.html;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dagger.internal.Provider;

public final class HtmlModule_ProvideHtmlParserFactory implements Factory<HtmlParser> {
  private final HtmlModule module;

  private final Provider<StoryStyleProvider> storyStyleProvider;

  public HtmlModule_ProvideHtmlParserFactory(
      HtmlModule module, Provider<StoryStyleProvider> storyStyleProvider) {
    this.module = module;
    this.storyStyleProvider = storyStyleProvider;
  }

  @Override
  public HtmlParser get() {
    // The style provider is resolved on every call, not once at construction.
    return provideHtmlParser(module, storyStyleProvider.get());
  }

  public static HtmlModule_ProvideHtmlParserFactory create(
      HtmlModule module, Provider<StoryStyleProvider> storyStyleProvider) {
    return new HtmlModule_ProvideHtmlParserFactory(module, storyStyleProvider);
  }

  public static HtmlParser provideHtmlParser(
      HtmlModule instance, StoryStyleProvider storyStyleProvider) {
    // A null parser from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideHtmlParser(storyStyleProvider));
  }
}
