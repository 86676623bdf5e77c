/*
 * Declares a checkpoint service that exposes an availability stream and an action that records a
 * hit.
 */
package com.renlabex.education.android.data.service.feature.checkpoints.messages

import com.renlabex.common.android.data.service.Service

import io.reactivex.rxjava3.core.Observable

interface MessagesIndexCheckpointService : Service {

    val checkpointAvailableObservable: Observable<Boolean>

    fun hitCheckpoint()
}
