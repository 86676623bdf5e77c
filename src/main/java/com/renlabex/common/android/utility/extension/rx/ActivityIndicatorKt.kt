package com.renlabex.common.android.utility.extension.rx

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single

/**
 * Attach a activity indicator to an Observable<T>. The activity indicator is incremented on subscription and decremented on completion.
 */
fun <T> Observable<T>.trackActivity(activityIndicator: ActivityIndicator): Observable<T> = activityIndicator.trackActivityOfObservable(this)

/**
 * Attach a activity indicator to a Single<T>.
 *
 * @see #trackActivity
 */
fun <T> Single<T>.trackActivity(activityIndicator: ActivityIndicator): Single<T> =
    activityIndicator.trackActivityOfObservable(this.toObservable()).singleOrError()

/**
 * Filter events based on whether or not an activity indicator is busy.
 *
 * Observable does *not* filter while any activity indicators are busy, only when the instant the observable was created there were active activity indicators.
 */
fun <T> Observable<T>.filterNoActivity(vararg indicators: ActivityIndicator): Observable<T> =
    switchMap { event ->
        Observable.combineLatest(indicators.map(ActivityIndicator::asObservable)) { activities -> activities.map { it as Boolean }.any { it } }
            .take(1)
            .filter { it == false }
            .map { event }
    }

/**
 * Wraps an Observable with a previously defined activity indicator.
 */
fun Observable<Boolean>.asActivityIndicator(): ActivityIndicator =
    ActivityIndicator.fromExternal(this)
