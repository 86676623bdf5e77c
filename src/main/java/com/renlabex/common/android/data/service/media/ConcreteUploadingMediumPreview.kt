/*
 * Wraps an existing MediumPreview and adds upload streams. Kotlin's by-delegation forwards every
 * MediumPreview member to the wrapped preview. The saved, uploaded and error observables come from
 * the caller and are stored as given.
 */
package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

class ConcreteUploadingMediumPreview(
    private val mediumPreview: MediumPreview,
    savedObservable: Observable<Boolean>,
    uploadedObservable: Observable<Boolean>,
    errorObservable: Observable<Optional<DataError>>
) : UploadingMediumPreview, MediumPreview by mediumPreview {
    override val savedObservable: Observable<Boolean>
    override val uploadedObservable: Observable<Boolean>
    override val errorObservable: Observable<Optional<DataError>>

    init {
        this.savedObservable = savedObservable
        this.uploadedObservable = uploadedObservable
        this.errorObservable = errorObservable
    }
}
