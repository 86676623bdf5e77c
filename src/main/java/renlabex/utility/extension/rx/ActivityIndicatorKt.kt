@file:JvmName("ActivityIndicatorKt")

package renlabex.utility.extension.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Transform an underlying Observable so changes in activity get notified
 * to the internal relay
 */
fun <T : Any> Observable<T>.trackActivity(
        activityIndicator: ActivityIndicator
): Observable<T> = activityIndicator.trackActivityOfObservable(this)

/**
 * Transform an underlying Single so changes in activity get notified
 * to the internal relay
 */
fun <T : Any> Single<T>.trackActivity(
        activityIndicator: ActivityIndicator
): Single<T> = toObservable()
        .trackActivity(activityIndicator)
        .singleOrError()

/**
 * Only pass source items through when none of the activity indicators are active
 */
fun <T : Any> Observable<T>.filterNoActivity(vararg indicators: ActivityIndicator): Observable<T> {
    // A new item drops the pending check for the previous one, so only the latest item can pass.
    return switchMap { e ->
        Observable
                .combineLatest(indicators.map(ActivityIndicator::asObservable))
                { nVals -> nVals.any { it as Boolean } }
                .take(1)
                .filter { !it }
                .map { e }
    }
}

/**
 * Creates an ActivityIndicator from a given Observable
 */
fun Observable<Boolean>.asActivityIndicator(): ActivityIndicator =
        ActivityIndicator.fromExternal(this)
