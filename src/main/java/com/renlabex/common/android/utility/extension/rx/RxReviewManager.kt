/*
 * Turns the Play in-app review request and launch into an Observable that emits Unit once and
 * completes when launching finishes, or errors if the request fails.
 */
@file:JvmName("RxReviewManager")

package com.renlabex.common.android.utility.extension.rx

import android.app.Activity
import com.google.android.play.core.review.ReviewManager
import com.renlabex.common.android.data.service.GeneralError
import io.reactivex.rxjava3.core.Observable

fun ReviewManager.requestReviewFlow(activity: Activity): Observable<Unit> {
    return Observable.create { emitter ->
        if (emitter.isDisposed) return@create

        // Disposal may happen while the Play tasks run, so each callback checks before emitting.
        requestReviewFlow().addOnCompleteListener { task ->

            if (emitter.isDisposed) return@addOnCompleteListener

            if (task.isSuccessful) {
                // Any launch outcome, success or failure, yields the single Unit.
                launchReviewFlow(activity, task.result)
                    .addOnCompleteListener {
                        if (emitter.isDisposed) return@addOnCompleteListener
                        emitter.onNext(Unit)
                        emitter.onComplete()
                    }

            } else {
                emitter.onError(task.exception ?: GeneralError())
            }

        }
    }
}
