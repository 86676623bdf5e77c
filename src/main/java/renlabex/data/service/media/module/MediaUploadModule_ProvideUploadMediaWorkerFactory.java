/*
 * Supplies the media upload worker class from MediaUploadModule.provideUploadMediaWorker through
 * Dagger's Factory interface. get() forwards to the static method.
 */
package renlabex.data.service.media.module;

import androidx.work.ListenableWorker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaUploadModule_ProvideUploadMediaWorkerFactory implements Factory<Class<? extends ListenableWorker>> {
  private final MediaUploadModule module;

  public MediaUploadModule_ProvideUploadMediaWorkerFactory(MediaUploadModule module) {
    this.module = module;
  }

  @Override
  public Class<? extends ListenableWorker> get() {
    return provideUploadMediaWorker(module);
  }

  public static MediaUploadModule_ProvideUploadMediaWorkerFactory create(MediaUploadModule module) {
    return new MediaUploadModule_ProvideUploadMediaWorkerFactory(module);
  }

  public static Class<? extends ListenableWorker> provideUploadMediaWorker(MediaUploadModule instance) {
    // checkNotNullFromProvides turns a null return from the module into a NullPointerException, so
    // get() never yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideUploadMediaWorker());
  }
}
