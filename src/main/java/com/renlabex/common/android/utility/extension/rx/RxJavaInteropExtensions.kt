/*
 * Bridges RxJava 1 and RxJava 3 streams in both directions by delegating to RxJavaInterop; no
 * state is shared.
 */
package com.renlabex.common.android.utility.extension.rx

import com.renlabex.common.android.utility.Optional
import hu.akarnokd.rxjava3.interop.RxJavaInterop
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable as ObservableV3
import rx.Observable as ObservableV1

/**
 * LATEST keeps only the newest pending item when the V1 subscriber requests more slowly than the
 * source emits.
 */
fun <T> ObservableV3<T>.toV1Observable(): ObservableV1<T> {
    return RxJavaInterop.toV1Observable(this, BackpressureStrategy.LATEST)
}

fun <T> Flowable<T>.toV1Observable(): ObservableV1<T> {
    return RxJavaInterop.toV1Observable(this)
}

fun <T> ObservableV1<T>.toV3Observable(): ObservableV3<T> {
    return RxJavaInterop.toV3Observable(this)
}

/**
 * Maps to Optional because RxJava 3 rejects null items.
 */
fun <T> ObservableV1<T>.toV3ObservableOptional(): ObservableV3<Optional<T>> {
    return RxJavaInterop.toV3Observable(this.map { Optional.ofNullable(it) })
}
