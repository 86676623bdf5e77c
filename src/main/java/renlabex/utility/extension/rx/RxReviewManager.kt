/*
 * Wraps the review request and launch in an Observable that emits one Unit and completes when the
 * launched review flow finishes, or errors if the request task fails.
 */
@file:JvmName("RxReviewManager")

package renlabex.utility.extension.rx

import android.app.Activity
import com.google.android.play.core.review.ReviewManager
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.GeneralError

fun ReviewManager.requestReviewFlow(activity: Activity): Observable<Unit> =
    Observable.create { emitter ->

        if (emitter.isDisposed) return@create

        // Calls the manager's own no-argument request method, not this extension.
        val request = requestReviewFlow()

        request.addOnCompleteListener { task ->
            if (emitter.isDisposed) return@addOnCompleteListener

            if (task.isSuccessful) {
                // We got the ReviewInfo object
                val reviewInfo = task.result
                val flow = launchReviewFlow(activity, reviewInfo)

                // Emits on completion of the launch task without checking its success, unless the
                // subscriber has already disposed.
                flow.addOnCompleteListener {
                    if (emitter.isDisposed) return@addOnCompleteListener

                    emitter.onNext(Unit)
                    emitter.onComplete()
                }
            } else {

                // The request failed; propagate the error
                emitter.onError(task.exception ?: GeneralError())
            }
        }
    }
