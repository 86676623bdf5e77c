/*
 * Assisted factory contract through which Hilt's worker factory creates ResizeAndSaveWorker from a
 * Context and WorkerParameters.
 */
package renlabex.data.service.media;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public abstract interface ResizeAndSaveWorker_AssistedFactory extends WorkerAssistedFactory<ResizeAndSaveWorker> {
}
