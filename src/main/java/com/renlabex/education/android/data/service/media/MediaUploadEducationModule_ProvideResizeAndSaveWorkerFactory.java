/*
 * Supplies a Class object for a ListenableWorker subtype, obtained from
 * MediaUploadEducationModule.provideResizeAndSaveWorker(). Only the class is returned and no
 * worker is constructed here. get() delegates to the static helper, which rejects a null result
 * through checkNotNullFromProvides.
 */
package com.renlabex.education.android.data.service.media;

import androidx.work.ListenableWorker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaUploadEducationModule_ProvideResizeAndSaveWorkerFactory implements Factory<Class<? extends ListenableWorker>> {
  private final MediaUploadEducationModule module;

  public MediaUploadEducationModule_ProvideResizeAndSaveWorkerFactory(
      MediaUploadEducationModule module) {
    this.module = module;
  }

  @Override
  public Class<? extends ListenableWorker> get() {
    return provideResizeAndSaveWorker(module);
  }

  public static MediaUploadEducationModule_ProvideResizeAndSaveWorkerFactory create(
      MediaUploadEducationModule module) {
    return new MediaUploadEducationModule_ProvideResizeAndSaveWorkerFactory(module);
  }

  public static Class<? extends ListenableWorker> provideResizeAndSaveWorker(
      MediaUploadEducationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideResizeAndSaveWorker());
  }
}
