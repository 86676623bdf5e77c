/*
 * Supplies the resize-and-save worker class from MediaUploadModule.provideResizeAndSaveWorker
 * through Dagger's Factory interface. get() simply forwards to the static method.
 */
package renlabex.data.service.media.module;

import androidx.work.ListenableWorker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaUploadModule_ProvideResizeAndSaveWorkerFactory implements Factory<Class<? extends ListenableWorker>> {
  private final MediaUploadModule module;

  public MediaUploadModule_ProvideResizeAndSaveWorkerFactory(MediaUploadModule module) {
    this.module = module;
  }

  @Override
  public Class<? extends ListenableWorker> get() {
    return provideResizeAndSaveWorker(module);
  }

  public static MediaUploadModule_ProvideResizeAndSaveWorkerFactory create(MediaUploadModule module) {
    return new MediaUploadModule_ProvideResizeAndSaveWorkerFactory(module);
  }

  public static Class<? extends ListenableWorker> provideResizeAndSaveWorker(
      MediaUploadModule instance) {
    // A null class from the module fails here with NullPointerException and does not reach whoever
    // requested the binding.
    return Preconditions.checkNotNullFromProvides(instance.provideResizeAndSaveWorker());
  }
}
