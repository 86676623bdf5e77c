/*
 * Supplies a MediaUploadServiceInternal.Factory for Dagger. The constructor or create() stores the
 * module and five providers. Each get() resolves the context, the WorkManager, the background
 * scheduler and two worker classes, passes them to
 * MediaUploadModule.provideMediaUploadServiceFactory and rejects a null result. Nothing is cached
 * here, so every get() asks the providers and the module again.
 */
package renlabex.data.service.media.module;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import io.reactivex.rxjava3.core.Scheduler;

import renlabex.data.service.media.MediaUploadServiceInternal;

public final class MediaUploadModule_ProvideMediaUploadServiceFactoryFactory implements Factory<MediaUploadServiceInternal.Factory> {
  private final MediaUploadModule module;

  private final Provider<Context> contextProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * This provider and the next share the type Class<? extends ListenableWorker>, so only argument
   * position tells them apart. Swapping them at construction still compiles, but the resize worker
   * class would then arrive where the upload worker class is expected.
   */
  private final Provider<Class<? extends ListenableWorker>> resizeAndSaveWorkerProvider;

  private final Provider<Class<? extends ListenableWorker>> uploadMediaWorkerProvider;

  public MediaUploadModule_ProvideMediaUploadServiceFactoryFactory(MediaUploadModule module,
      Provider<Context> contextProvider, Provider<WorkManager> workManagerProvider,
      Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Class<? extends ListenableWorker>> resizeAndSaveWorkerProvider,
      Provider<Class<? extends ListenableWorker>> uploadMediaWorkerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.workManagerProvider = workManagerProvider;
    this.backgroundSchedulerProvider = backgroundSchedulerProvider;
    this.resizeAndSaveWorkerProvider = resizeAndSaveWorkerProvider;
    this.uploadMediaWorkerProvider = uploadMediaWorkerProvider;
  }

  @Override
  public MediaUploadServiceInternal.Factory get() {
    // Java evaluates the provider calls left to right before the module method runs. If any
    // provider throws, the remaining providers and the module are not called.
    return provideMediaUploadServiceFactory(module, contextProvider.get(), workManagerProvider.get(), backgroundSchedulerProvider.get(), resizeAndSaveWorkerProvider.get(), uploadMediaWorkerProvider.get());
  }

  public static MediaUploadModule_ProvideMediaUploadServiceFactoryFactory create(
      MediaUploadModule module, Provider<Context> contextProvider,
      Provider<WorkManager> workManagerProvider, Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Class<? extends ListenableWorker>> resizeAndSaveWorkerProvider,
      Provider<Class<? extends ListenableWorker>> uploadMediaWorkerProvider) {
    return new MediaUploadModule_ProvideMediaUploadServiceFactoryFactory(module, contextProvider, workManagerProvider, backgroundSchedulerProvider, resizeAndSaveWorkerProvider, uploadMediaWorkerProvider);
  }

  /**
   * Static entry for callers that already hold resolved values. A null from the module becomes a
   * NullPointerException.
   */
  public static MediaUploadServiceInternal.Factory provideMediaUploadServiceFactory(
      MediaUploadModule instance, Context context, WorkManager workManager, Scheduler backgroundScheduler,
      Class<? extends ListenableWorker> resizeAndSaveWorker,
      Class<? extends ListenableWorker> uploadMediaWorker) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaUploadServiceFactory(context, workManager, backgroundScheduler, resizeAndSaveWorker, uploadMediaWorker));
  }
}
