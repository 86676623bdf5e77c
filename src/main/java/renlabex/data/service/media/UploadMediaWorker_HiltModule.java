/*
 * Adds the UploadMediaWorker assisted factory to Hilt's worker factory map. It is keyed by the
 * worker's fully qualified class name string, so a lookup by that name finds this factory.
 */
package renlabex.data.service.media;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public abstract interface UploadMediaWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey(value = "renlabex.data.service.media.UploadMediaWorker")
  public abstract WorkerAssistedFactory<? extends ListenableWorker> bind(
      UploadMediaWorker_AssistedFactory factory);
}
