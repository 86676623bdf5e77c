package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * If an error is present, it is returned immediately.
 * Otherwise the error is derived from the upload status, which reports missing media when no
 * status is present.
 */
internal class ErrorOrStatusSwitch(private val mediumUploadStatusObservable: Observable<Optional<MediaUploadStatus>>) :
        Function<@kotlin.jvm.JvmSuppressWildcards Optional<DataError>, ObservableSource<out Optional<DataError>>> {

    /**
     * A present error short-circuits to a single emission; otherwise the stream follows the status
     * observable and keeps emitting as the status changes.
     */
    override fun apply(error: @kotlin.jvm.JvmSuppressWildcards Optional<DataError>): ObservableSource<out Optional<DataError>> {
        return if (error.isPresent) {
            Observable.just(error)
        } else {
            // An empty status maps to a missing media error, and any present status maps to an
            // empty error.
            mediumUploadStatusObservable
                    .map(MissingMediaErrorMapper)
        }
    }

}
