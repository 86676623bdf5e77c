package renlabex.data.service.feature.routines.eventindex

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

// Swallows delete failures so the stream keeps going.
object DeleteErrorToUnit: Function<Throwable, Single<out Unit>> {
    /**
     * Any error becomes a single Unit, so a failed delete completes normally.
     */
    override fun apply(error: Throwable): Single<out Unit> {
        return Single.just(Unit)
    }
}
