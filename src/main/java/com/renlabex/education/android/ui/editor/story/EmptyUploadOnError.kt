/*
 * Error fallback for an upload stream. It ignores the Throwable's type and content and always
 * returns an empty Observable, so the failure ends as a plain completion.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.service.media.MediaUploadDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object EmptyUploadOnError : Function<Throwable, ObservableSource<out MediaUploadDescriptor>> {

    override fun apply(it: Throwable): ObservableSource<out MediaUploadDescriptor> = Observable.empty<MediaUploadDescriptor>()
}
