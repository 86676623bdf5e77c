package renlabex.utility.extension.rx

import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.math.pow
import renlabex.data.service.DataError
import renlabex.data.service.HttpError
import renlabex.utility.extension.isNotPresent
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import renlabex.utility.lifecycle.toUnsafeLiveData

/**
 * Filter for non-null optional values, emiting unwrapped values.
 *
 * @return Observable emiting only the non-null unwrapped values.
 */
fun <T : Any> Observable<Optional<T>>.filterNull(): Observable<T> =
    flatMap { optional ->
        if (optional.isPresent) Observable.just(optional.get()) else Observable.empty()
    }

/**
 * Adds this [Disposable] to the given [CompositeDisposable].
 */
fun Disposable.disposedBy(compositeDisposable: CompositeDisposable): Boolean =
    compositeDisposable.add(this) == true

/**
 * Outputs debug messages for the subscription of this Observable.
 *
 * @receiver The [Observable] to debug.
 * @param tag The [String] tag to group together debug messages.
 * @return debugged Observable (behaves the same as receiver)
 */
fun <T : Any> Observable<T>.debug(tag: String): Observable<T> =
    this
        .doOnEach { Log.d(tag, "$tag: $it") }
        .doOnSubscribe { Log.d(tag, "$tag: OnSubscribe()") }
        .doOnDispose { Log.d(tag, "$tag: OnUnsubscribe()") }
        .doOnTerminate { Log.d(tag, "$tag: OnTerminate()") }

/**
 * Outputs debug messages for the subscription of this Single.
 *
 * @receiver The [Single] to debug.
 * @param tag The [String] tag to group together debug messages.
 * @return debugged Single (behaves the same as receiver)
 */
fun <T : Any> Single<T>.debug(tag: String): Single<T> =
    this
        .doOnError { Log.d(tag, "$tag: onError($it)") }
        .doOnSuccess { Log.d(tag, "$tag: onSuccess($it)") }
        .doOnSubscribe { Log.d(tag, "$tag: OnSubscribe()") }
        .doOnDispose { Log.d(tag, "$tag: OnUnsubscribe()") }
        .doOnTerminate { Log.d(tag, "$tag: OnTerminate()") }

/**
 * Forces observing on the Main Looper.
 *
 * @receiver The [Observable] to observe on main.
 * @return Observable always observing on main (behaves the same as receiver)
 */
fun <T : Any> Observable<T>.observeOnMain(): Observable<T> =
    concatMap { something ->
        if (Looper.myLooper() == Looper.getMainLooper()) Observable.just(something) else {
            // Re-subscribing the single item on the main scheduler moves delivery to the main
            // thread; concatMap keeps items in order even when some hop threads and others don't.
            Observable.just(something)
                .subscribeOn(AndroidSchedulers.mainThread())
        }
    }

/**
 * Converts an [Observable] to a [LiveData]
 *
 * @receiver The [Observable] to convert to a [LiveData].
 */
fun <T : Any> Observable<T>.toLiveData(): LiveData<T> =
    this.toFlowable(BackpressureStrategy.LATEST).toUnsafeLiveData()

/**
 * Sets the relay to true on subscribe and false on complete, error or disposal.
 */
fun <T : Any> Observable<T>.trackWorking(workingRelay: BehaviorRelay<Boolean>): Observable<T> =
    doOnSubscribe { workingRelay.accept(true) }
        .doFinally { workingRelay.accept(false) }

/**
 * Catches any errors and convert them into a specific [DataError]
 */
fun <T : Any> Observable<T>.catchErrorAsDataError(): Observable<T> =
    onErrorResumeNext { Observable.error(DataError.fromThrowable(it)) }

/**
 * Catches any errors and convert them into a specific [DataError]
 */
fun <T : Any> Single<T>.catchErrorAsDataError(): Single<T> =
    onErrorResumeNext { Single.error(DataError.fromThrowable(it)) }

/**
 * Catches any errors and convert them into a specific [DataError]
 * and passes it to the error action consumer to be consumed.
 */
fun <T : Any> Observable<T>.catchDataErrorInto(errorAction: Consumer<DataError>): Observable<T> =
    onErrorResumeNext {
        // The error is handed to the consumer instead of the stream, so downstream sees a normal
        // completion and never onError.
        errorAction.accept(DataError.fromThrowable(it))
        Observable.empty()
    }

/**
 * Catches any errors and convert them into a specific [DataError]
 * and passes it to the error action consumer to be consumed.
 */
fun <T : Any> Observable<T>.catchDataErrorOptionalInto(errorAction: Consumer<Optional<DataError>>): Observable<T> =
    onErrorResumeNext {
        // Same as catchDataErrorInto, but the consumer gets the error wrapped in an Optional.
        errorAction.accept(DataError.fromThrowable(it).toOptional())
        Observable.empty()
    }

/**
 * Applies the mapper to the unwrapped (possibly null) value and wraps the result in an [Optional].
 * @return Observable emiting the mapped values as optionals.
 */
fun <T : Any, R : Any> Observable<Optional<T>>.mapNullable(mapper: (t: T?) -> R?) =
    map { Optional.ofNullable(mapper(it.unwrap())) }

/**
 * Applies the given [mapper] to the input. If the result is non-null, the non-null value is emitted
 * as the next result, otherwise nothing is emitted.
 * @return Observable emiting only the non-null mapped values.
 */
fun <T : Any, R : Any> Observable<T>.compactMap(mapper: (t: T) -> R?) =
    flatMap { input ->
        val output = mapper(input)
        // Null results are dropped rather than emitted, since Observable cannot carry null items.
        if (output != null) Observable.just(output) else Observable.empty()
    }

/**
 * Emits values right away (throttled) until the debounced stream emits, and from then on
 * only the debounced values.
 * @return Observable combining immediate and debounced emissions.
 */
fun <T : Any> Observable<T>.debounceImmediate(
    timeout: Long,
    unit: TimeUnit,
    scheduler: Scheduler
): Observable<T> {
    // Sharing the source lets both the debounce and throttle branches see one upstream
    // subscription instead of subscribing twice.
    val source = this.publish().refCount()
    // Shared because it is used both as the takeUntil trigger and as the merged stream; without
    // sharing, debounce would run twice.
    val delayed = source.debounce(timeout, unit, scheduler).publish().refCount()
    // Immediate values pass through at most once per timeout until the first debounced value
    // arrives, after which only debounced values flow.
    val immediate = source.throttleLatest(timeout, unit, scheduler)
    return Observable.merge(immediate.takeUntil(delayed), delayed)
}

/**
 * Will delay any Observable emissions that are empty optionals,
 * but won't delay any present ones. This makes it easy to slow down the appearance
 * of empty screens but preserves snappiness for non-empty cases.
 * @return Observable which either emits immediately if value is already there or delays.
 */
fun <T : Optional<*>> Observable<T>.debounceEmpty(
    timeout: Long,
    unit: TimeUnit,
    scheduler: Scheduler
): Observable<T> =
    switchMap { optionalInput ->
        if (optionalInput.isNotPresent()) {
            // switchMap drops this pending delayed empty if a new value arrives first, so a quick
            // present value replaces it.
            Observable.just(optionalInput)
                .delay(timeout, unit, scheduler)
        } else {
            Observable.just(optionalInput)
        }
    }

/**
 * A generic retrying mechanism:
 * 1. which attempts the given task for maxAttempts;
 * 2. uses [shouldRetryPredicate] to decide whether an error can be retried
 * 3. delays the retry based on [initialDelay] (in seconds), growing exponentially
 */
fun <T : Any> Observable<T>.retryExponentialBackoff(
    maxAttempts: Int,
    initialDelay: Double = 4.0,
    shouldRetryPredicate: (Throwable) -> Boolean
): Observable<T> =
    retryWhen { attempts ->
        var retriedCount = 0

        // retriedCount lives inside retryWhen, so each subscription gets its own counter;
        // concatMap handles errors one at a time, in order.
        attempts.concatMap { error ->
            return@concatMap if (retriedCount < maxAttempts - 1 && shouldRetryPredicate(error)) {
                // maxAttempts counts total attempts, so with 4 there are at most 3 retries.
                retriedCount++

                Observable.timer(
                    when {
                        // Never true, since retriedCount has already been incremented to at least
                        // 1. With initialDelay 4.0 the delays are 4*1.5=6 s, 9 s, then 13.5 s.
                        retriedCount == 0 -> initialDelay

                        // exponential backoff: the delay grows by a factor of 1.5 per retry
                        else -> initialDelay * 1.5.pow(retriedCount)

                    }.times(1000).toLong(),
                    TimeUnit.MILLISECONDS
                )

            } else Observable.error(error)
        }
    }

/**
 * Uses [retryExponentialBackoff] to only retry on unknown errors or server errors with status 501 or above
 */
fun <T : Any> Observable<T>.retryOnNetworkError(): Observable<T> =

    retryExponentialBackoff(4) { error ->
        when (val dataError = DataError.fromThrowable(error)) {

            // only retry on server based errors
            is HttpError -> dataError.statusCode >= 501

            // unknown error types get retried
            else -> true
        }
    }

/**
 * A Single emits at most one item, so singleOrError keeps that item after any retries.
 */
fun <T : Any> Single<T>.retryOnNetworkError(): Single<T> =
    this.toObservable().retryOnNetworkError().singleOrError()

/**
 * The retried stream has no items to keep, so only completion or the final error comes through.
 */
fun Completable.retryOnNetworkError(): Completable =
    this.toObservable<Unit>().retryOnNetworkError().ignoreElements()
