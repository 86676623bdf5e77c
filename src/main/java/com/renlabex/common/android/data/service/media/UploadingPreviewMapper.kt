/*
 * Wraps each incoming medium preview into an uploading preview that also carries saved, uploaded
 * and error streams. The three observables are fixed at construction, and every preview this
 * mapper produces gets the same ones.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class UploadingPreviewMapper(
        private val savedObservable: Observable<Boolean>,
        private val uploadedObservable: Observable<Boolean>,
        private val errorObservable: Observable<@kotlin.jvm.JvmSuppressWildcards Optional<DataError>>
) : Function<@kotlin.jvm.JvmSuppressWildcards MediumPreview, UploadingMediumPreview> {

    /**
     * Nothing is subscribed here, because the observables are only passed on to the
     * ConcreteUploadingMediumPreview constructor.
     */
    override fun apply(mediumPreview: @kotlin.jvm.JvmSuppressWildcards MediumPreview): UploadingMediumPreview {
        return ConcreteUploadingMediumPreview(
                preview = mediumPreview,
                saved = savedObservable,
                uploaded = uploadedObservable,
                error = errorObservable
        )
    }

}
