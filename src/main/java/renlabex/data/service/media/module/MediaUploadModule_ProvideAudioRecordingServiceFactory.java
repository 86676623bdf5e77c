/*
 * Supplies an AudioRecordingService through Dagger's Factory interface by calling
 * MediaUploadModule.provideAudioRecordingService. get() and the static helper share one path, and
 * that path rejects a null result.
 */
package renlabex.data.service.media.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import renlabex.data.service.media.AudioRecordingService;

public final class MediaUploadModule_ProvideAudioRecordingServiceFactory implements Factory<AudioRecordingService> {
  private final MediaUploadModule module;

  public MediaUploadModule_ProvideAudioRecordingServiceFactory(MediaUploadModule module) {
    this.module = module;
  }

  @Override
  public AudioRecordingService get() {
    return provideAudioRecordingService(module);
  }

  public static MediaUploadModule_ProvideAudioRecordingServiceFactory create(MediaUploadModule module) {
    return new MediaUploadModule_ProvideAudioRecordingServiceFactory(module);
  }

  /**
   * If the module returns null, checkNotNullFromProvides throws NullPointerException, so callers
   * of get() never receive null.
   */
  public static AudioRecordingService provideAudioRecordingService(MediaUploadModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioRecordingService());
  }
}
