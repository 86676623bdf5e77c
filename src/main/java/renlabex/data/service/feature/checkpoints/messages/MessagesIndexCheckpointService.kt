/*
 * Exposes whether the messages index checkpoint is available and lets callers mark it reached.
 */
package renlabex.data.service.feature.checkpoints.messages

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Service

interface MessagesIndexCheckpointService : Service {
    val checkpointAvailableObservable: Observable<Boolean>
    fun hitCheckpoint()
}
