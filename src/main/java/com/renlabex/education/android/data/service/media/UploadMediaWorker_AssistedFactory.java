/*
 * Lets Dagger build UploadMediaWorker from a Context and WorkerParameters given at creation time.
 */
package com.renlabex.education.android.data.service.media;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface UploadMediaWorker_AssistedFactory extends WorkerAssistedFactory<UploadMediaWorker> {
}
