/*
 * Contract for observing whether a checkpoint is reached and for asking that it be marked reached
 * or not reached.
 */
package com.renlabex.common.android.data.service.user.preferences

import com.renlabex.common.android.data.service.Service

import io.reactivex.rxjava3.core.Observable

interface OnboardingCheckpointService: Service {
    fun checkpointReachedObservable(identifier: OnboardingCheckpointIdentifier): Observable<Boolean>
    fun setCheckpoint(identifier: OnboardingCheckpointIdentifier, reached: Boolean)
}
