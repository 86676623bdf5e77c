/*
 * Dagger factory that builds a MediaUploadServiceInternal.Factory from MediaUploadModule and five
 * injected inputs: a Context, a WorkManager, a background Scheduler and two ListenableWorker
 * classes. The constructor and create() only hold the providers. get() resolves every provider at
 * call time and passes the values, in a fixed order, to the static provide method. That method
 * calls the module and turns a null result into a NullPointerException.
 */
package com.renlabex.common.android.data.service.media;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;

import javax.inject.Provider;

public final class MediaUploadModule_ProvideMediaUploadServiceFactoryFactory implements Factory<MediaUploadServiceInternal.Factory> {
  private final MediaUploadModule module;

  private final Provider<Context> contextProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Scheduler> backgroundSchedulerProvider;

  /**
   * This provider and the next share the type Class<? extends ListenableWorker>, so they are told
   * apart only by position. Swapping them in the constructor or in create() would still compile
   * but would pass the wrong worker class.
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
    // The argument order must match provideMediaUploadServiceFactory, with the resize-and-save
    // class before the upload class.
    return provideMediaUploadServiceFactory(module, contextProvider.get(), workManagerProvider.get(), backgroundSchedulerProvider.get(), resizeAndSaveWorkerProvider.get(), uploadMediaWorkerProvider.get());
  }

  public static MediaUploadModule_ProvideMediaUploadServiceFactoryFactory create(
      MediaUploadModule module, Provider<Context> contextProvider,
      Provider<WorkManager> workManagerProvider, Provider<Scheduler> backgroundSchedulerProvider,
      Provider<Class<? extends ListenableWorker>> resizeAndSaveWorkerProvider,
      Provider<Class<? extends ListenableWorker>> uploadMediaWorkerProvider) {
    return new MediaUploadModule_ProvideMediaUploadServiceFactoryFactory(module, contextProvider, workManagerProvider, backgroundSchedulerProvider, resizeAndSaveWorkerProvider, uploadMediaWorkerProvider);
  }

  public static MediaUploadServiceInternal.Factory provideMediaUploadServiceFactory(
      MediaUploadModule instance, Context context, WorkManager workManager,
      Scheduler backgroundScheduler, Class<? extends ListenableWorker> resizeAndSaveWorker,
      Class<? extends ListenableWorker> uploadMediaWorker) {
    // The module's result is returned as is unless it is null, in which case
    // checkNotNullFromProvides throws.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaUploadServiceFactory(context, workManager, backgroundScheduler, resizeAndSaveWorker, uploadMediaWorker));
  }
}
