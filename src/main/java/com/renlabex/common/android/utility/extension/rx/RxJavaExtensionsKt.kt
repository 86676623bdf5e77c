/*
 * Extension helpers for RxJava streams: they unwrap or drop absent Optionals, log stream events,
 * move emissions to the Android main thread, bridge to LiveData, and track a busy flag. They also
 * turn errors into DataError, shape timing with debounce and throttle, and retry with growing
 * delays. The retryOnNetworkError overloads for Single and Completable convert to Observable and
 * reuse the Observable version, so all three share one retry policy.
 */
package com.renlabex.common.android.utility.extension.rx

import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.HttpError
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.isNotPresent
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.lifecycle.toUnsafeLiveData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * Absent Optionals become empty inner streams, so only present values reach downstream.
 */
@Suppress("MagicNumber")
fun <T : Any> Observable<Optional<T>>.filterNull(): Observable<T> = this
    .flatMap {
        when (it.isPresent) {
            true -> Observable.just(it.get())
            false -> Observable.empty()
        }
    }

fun Disposable.disposedBy(compositeDisposable: CompositeDisposable) =
    compositeDisposable.add(this)

fun <T : Any> Observable<T>.debug(tag: String): Observable<T> = this
    .doOnEach { Log.d(tag, "$tag: $it") }
    .doOnSubscribe { Log.d(tag, "$tag: OnSubscribe()") }
    .doOnDispose { Log.d(tag, "$tag: OnUnsubscribe()") }
    .doOnTerminate { Log.d(tag, "$tag: OnTerminate()") }

fun <T : Any> Single<T>.debug(tag: String): Single<T> = this
    .doOnError { Log.d(tag, "$tag: onError($it)") }
    .doOnSuccess { Log.d(tag, "$tag: onSuccess($it)") }
    .doOnSubscribe { Log.d(tag, "$tag: OnSubscribe()") }
    .doOnDispose { Log.d(tag, "$tag: OnUnsubscribe()") }
    .doOnTerminate { Log.d(tag, "$tag: OnTerminate()") }

/**
 * The main looper check avoids a thread hop when the value is already on the main thread.
 * concatMap with prefetch 128 keeps the upstream order even when some values are scheduled onto
 * the main thread.
 */
fun <T : Any> Observable<T>.observeOnMain() = this.concatMap({
    if (Looper.myLooper() == Looper.getMainLooper())
        Observable.just(it)
    else
        Observable.just(it).subscribeOn(AndroidSchedulers.mainThread())
}, 128)

fun <T : Any> Observable<T>.toLiveData(): LiveData<T> {
    // LATEST keeps only the newest value when the LiveData side falls behind.
    val flowable = this.toFlowable(BackpressureStrategy.LATEST)

    return flowable.toUnsafeLiveData()
}

/**
 * doFinally sets false on completion, on error and on disposal, so the relay does not stay true
 * after any of these.
 */
fun <T : Any> Observable<T>.trackWorking(workingRelay: BehaviorRelay<Boolean>): Observable<T> = this
    .doOnSubscribe { workingRelay.accept(true) }
    .doFinally { workingRelay.accept(false) }

fun <T> Observable<T>.catchErrorAsDataError(): Observable<T> = onErrorResumeNext {
    Observable.error(DataError.fromThrowable(it))
}

fun <T> Single<T>.catchErrorAsDataError(): Single<T> = onErrorResumeNext {
    Single.error(DataError.fromThrowable(it))
}

/**
 * The error goes to errorAction and the stream then completes empty, so subscribers never see
 * onError.
 */
fun <T> Observable<T>.catchDataErrorInto(errorAction: Consumer<DataError>): Observable<T> =
    onErrorResumeNext {
        errorAction.accept(DataError.fromThrowable(it))
        Observable.empty()
    }

fun <T> Observable<T>.catchDataErrorOptionalInto(errorAction: Consumer<Optional<DataError>>): Observable<T> =
    onErrorResumeNext {
        errorAction.accept(DataError.fromThrowable(it).toOptional())
        Observable.empty()
    }

fun <T : Any, R> Observable<Optional<T>>.mapNullable(mapper: (T?) -> R?): Observable<Optional<R>> =
    map { Optional.ofNullable(mapper(it.unwrap())) }

fun <T : Any, R : Any> Observable<T>.compactMap(mapper: (T) -> R?): Observable<R> = this.flatMap {
    val mappedValue = mapper(it)
    if (mappedValue != null) Observable.just(mappedValue)
    else Observable.empty()
}

fun <T> Observable<T>.debounceImmediate(
    timeout: Long,
    unit: TimeUnit,
    scheduler: Scheduler
): Observable<T> {
    // Sharing lets the debounce and throttle branches use one upstream subscription.
    val shared = this.publish().refCount()
    val debounced = shared.debounce(timeout, unit, scheduler).publish().refCount()
    val throttled = shared.throttleLatest(timeout, unit, scheduler)

    // The throttled branch lets the first value through at once and stops when debounced first
    // emits. After that, only debounced values pass.
    return Observable.merge(
        throttled.takeUntil(debounced),
        debounced
    )
}

fun <T : Optional<*>> Observable<T>.debounceEmpty(
    timeout: Long,
    unit: TimeUnit,
    scheduler: Scheduler
): Observable<T> = this.switchMap {
    // switchMap drops a pending delayed empty value if any value arrives within the timeout, so
    // present values replace it straight away.
    if (it.isNotPresent()) Observable.just(it).delay(timeout, unit, scheduler)
    else Observable.just(it)
}

fun <T> Observable<T>.retryExponentialBackoff(
    maxAttempts: Int,
    initialDelay: Double = 4.0,
    shouldRetryPredicate: (Throwable) -> Boolean
) = this.retryWhen { attempts ->
    var retriedCount = 0

    // retriedCount exists once per retryWhen subscription, so the count carries over between
    // resubscriptions.
    attempts.concatMap {
        if (retriedCount < maxAttempts - 1 && shouldRetryPredicate(it)) {
            retriedCount += 1
            // retriedCount has already been incremented here. With the default of 4.0, the delays
            // are 6000, 9000 and 13500 ms.
            val delay = (if (retriedCount == 0) initialDelay else initialDelay * Math.pow(1.5, retriedCount.toDouble())) * 1000
            Observable.timer(delay.toLong(), TimeUnit.MILLISECONDS)
        } else {
            Observable.error(it)
        }
    }
}

fun <T> Observable<T>.retryOnNetworkError() = this
    .retryExponentialBackoff(maxAttempts = 4) {
        // Retry on any non-HTTP error or an HTTP status of 501 or higher. With maxAttempts 4, this
        // allows up to 3 retries.
        when (val dataError = DataError.fromThrowable(it)) {
            is HttpError -> dataError.statusCode >= 501
            else -> true
        }
    }

fun <T> Single<T>.retryOnNetworkError() = this
    .toObservable()
    .retryOnNetworkError()
    .singleOrError()

fun Completable.retryOnNetworkError() = this
    .toObservable<Any>()
    .retryOnNetworkError()
    .ignoreElements()
