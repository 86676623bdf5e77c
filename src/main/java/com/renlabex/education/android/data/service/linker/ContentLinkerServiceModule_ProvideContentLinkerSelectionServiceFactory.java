/*
 * Supplies ContentLinkerSelectionService to Dagger. It calls provideContentLinkerSelectionService
 * on the held module, passing a Context taken from the provider on each get(). The static helper
 * wraps the result in Preconditions.checkNotNullFromProvides, so a null from the module throws at
 * once instead of being injected.
 */
package com.renlabex.education.android.data.service.linker;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentLinkerServiceModule_ProvideContentLinkerSelectionServiceFactory implements Factory<ContentLinkerSelectionService> {
  /**
   * The module instance is kept because its provide method is an instance method, and it is
   * invoked on this object.
   */
  private final ContentLinkerServiceModule module;

  private final Provider<Context> contextProvider;

  public ContentLinkerServiceModule_ProvideContentLinkerSelectionServiceFactory(
      ContentLinkerServiceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentLinkerSelectionService get() {
    return provideContentLinkerSelectionService(module, contextProvider.get());
  }

  public static ContentLinkerServiceModule_ProvideContentLinkerSelectionServiceFactory create(
      ContentLinkerServiceModule module, Provider<Context> contextProvider) {
    return new ContentLinkerServiceModule_ProvideContentLinkerSelectionServiceFactory(module, contextProvider);
  }

  public static ContentLinkerSelectionService provideContentLinkerSelectionService(
      ContentLinkerServiceModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideContentLinkerSelectionService(context));
  }
}
