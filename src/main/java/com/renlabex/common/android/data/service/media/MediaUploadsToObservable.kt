/*
 * An Rx flatMap function that turns each list of media uploads into a stream emitting them one by
 * one; an empty list gives a stream that completes at once.
 */
package com.renlabex.common.android.data.service.media

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import mediaUpload.data.MediaUpload

private object MediaUploadsToObservable : Function<List<MediaUpload>, ObservableSource<MediaUpload>> {
    override fun apply(it: List<MediaUpload>): ObservableSource<MediaUpload> {
        return Observable.fromIterable(it)
    }
}
