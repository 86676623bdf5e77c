/*
 * Adds ResizeAndSaveWorker's assisted factory to a string-keyed WorkerAssistedFactory map. The key
 * is the worker's fully qualified class name, and it must match the real class name for a lookup
 * by that name to find the factory.
 */
package com.renlabex.education.android.data.service.media;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ResizeAndSaveWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.renlabex.education.android.data.service.media.ResizeAndSaveWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      ResizeAndSaveWorker_AssistedFactory factory);
}
