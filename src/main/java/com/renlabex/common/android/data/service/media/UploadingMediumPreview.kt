package com.renlabex.common.android.data.service.media

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

/** A medium preview that is being uploaded */
interface UploadingMediumPreview : MediumPreview {

    /** Whether the medium has been uploaded */
    val uploadedObservable: Observable<Boolean>

    /** Whether the medium has been saved */
    val savedObservable: Observable<Boolean>

    /** The latest error, if any, met while uploading */
    val errorObservable: Observable<Optional<DataError>>
}
