/*
 * Adds the ResizeAndSaveWorker assisted factory to Hilt's worker factory map, keyed by the
 * worker's fully qualified class name string.
 */
package renlabex.data.service.media;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public abstract interface ResizeAndSaveWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey(value = "renlabex.data.service.media.ResizeAndSaveWorker")
  public abstract WorkerAssistedFactory<? extends ListenableWorker> bind(
      ResizeAndSaveWorker_AssistedFactory factory);
}
