/*
 * Dagger factory that supplies an AudioRecordingService from MediaUploadModule with no other
 * inputs. get() forwards to the static provide method, which calls the module each time.
 */
package com.renlabex.common.android.data.service.media;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MediaUploadModule_ProvideAudioRecordingServiceFactory implements Factory<AudioRecordingService> {
  private final MediaUploadModule module;

  public MediaUploadModule_ProvideAudioRecordingServiceFactory(MediaUploadModule module) {
    this.module = module;
  }

  @Override
  public AudioRecordingService get() {
    return provideAudioRecordingService(module);
  }

  public static MediaUploadModule_ProvideAudioRecordingServiceFactory create(
      MediaUploadModule module) {
    return new MediaUploadModule_ProvideAudioRecordingServiceFactory(module);
  }

  public static AudioRecordingService provideAudioRecordingService(MediaUploadModule instance) {
    // A null from the module is turned into a NullPointerException here rather than being
    // returned.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioRecordingService());
  }
}
