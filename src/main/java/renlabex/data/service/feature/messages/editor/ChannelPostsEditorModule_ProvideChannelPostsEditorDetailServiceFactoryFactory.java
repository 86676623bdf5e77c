/*
 * Supplies a ChannelPostsEditorDetailService.Factory from a single dependency, a background
 * Scheduler, passed to ChannelPostsEditorModule. The scheduler provider is stored at construction
 * and resolved again on each get call.
 * ChannelPostsEditorModule_ProvideChannelPostsEditorServiceFactoryFactory requests this factory
 * type as one of its inputs.
 */
package renlabex.data.service.feature.messages.editor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorDetailService;

public final class ChannelPostsEditorModule_ProvideChannelPostsEditorDetailServiceFactoryFactory implements Factory<ChannelPostsEditorDetailService.Factory> {
  private final ChannelPostsEditorModule module;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * Only stores the module and the scheduler provider.
   */
  public ChannelPostsEditorModule_ProvideChannelPostsEditorDetailServiceFactoryFactory(
      ChannelPostsEditorModule module,
      Provider<Scheduler> backgroundSchedulerProvider) {
    this.module = module;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
  }

  @Override
  public ChannelPostsEditorDetailService.Factory get() {
    // Resolves the scheduler on every call and asks the module again each time.
    return provideChannelPostsEditorDetailServiceFactory(module, backgroundSchedulerProvider.get());
  }

  public static ChannelPostsEditorModule_ProvideChannelPostsEditorDetailServiceFactoryFactory create(
      ChannelPostsEditorModule module,
      Provider<Scheduler> backgroundSchedulerProvider) {
    return new ChannelPostsEditorModule_ProvideChannelPostsEditorDetailServiceFactoryFactory(module, backgroundSchedulerProvider);
  }

  public static ChannelPostsEditorDetailService.Factory provideChannelPostsEditorDetailServiceFactory(
      ChannelPostsEditorModule instance,
      Scheduler backgroundScheduler) {
    // If the module returns null, this throws NullPointerException instead of returning null.
    return Preconditions.checkNotNullFromProvides(instance.provideChannelPostsEditorDetailServiceFactory(backgroundScheduler));
  }
}
