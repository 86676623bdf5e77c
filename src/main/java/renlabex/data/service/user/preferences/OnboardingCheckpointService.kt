/*
 * Watches whether an onboarding step is reached, and marks or clears it; setCheckpoint returns
 * nothing, so its effect shows only through the observable.
 */
package renlabex.data.service.user.preferences

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Service

interface OnboardingCheckpointService : Service {
  fun checkpointReachedObservable(identifier: OnboardingCheckpointIdentifier): Observable<Boolean>
  fun setCheckpoint(identifier: OnboardingCheckpointIdentifier, reached: Boolean)
}
