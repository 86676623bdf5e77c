/*
 * Dagger factory for ContentLinkerSelectionService. The get method resolves a Context from its
 * provider and delegates to provideContentLinkerSelectionService on the ContentLinkerServiceModule
 * it holds. The static form of that method works without an instance of this factory.
 */
package renlabex.data.service.linker;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ContentLinkerServiceModule_ProvideContentLinkerSelectionServiceFactory implements Factory<ContentLinkerSelectionService> {
  private final ContentLinkerServiceModule module;

  private final Provider<Context> contextProvider;

  public ContentLinkerServiceModule_ProvideContentLinkerSelectionServiceFactory(
      ContentLinkerServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentLinkerSelectionService get() {
    // A Context is requested and the module method runs on every get, so this factory does no
    // caching of its own.
    return provideContentLinkerSelectionService(module, contextProvider.get());
  }

  public static ContentLinkerServiceModule_ProvideContentLinkerSelectionServiceFactory create(
      ContentLinkerServiceModule module, Provider<Context> contextProvider) {
    return new ContentLinkerServiceModule_ProvideContentLinkerSelectionServiceFactory(module, contextProvider);
  }

  public static ContentLinkerSelectionService provideContentLinkerSelectionService(
      ContentLinkerServiceModule instance, Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // null from here.
    return Preconditions.checkNotNullFromProvides(instance.provideContentLinkerSelectionService(context));
  }
}
