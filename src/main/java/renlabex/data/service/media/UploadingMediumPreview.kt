package renlabex.data.service.media

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.DataError

/**
 * UploadingMediumPreview contains a number of observables related to the progress and result of a
 * [UploadingMediumPreview].
 */
interface UploadingMediumPreview : MediumPreview {

    /**
     * An observable emitting true every time an [UploadingMediumPreview]'s associated [MediumPayload] has been
     * successfully uploaded.
     */
    val uploadedObservable: Observable<Boolean>

    /**
     * An observable emitting true every time an [UploadingMediumPreview]'s associated [MediumPayload] has been
     * successfully saved to the directory.
     */
    val savedObservable: Observable<Boolean>

    /**
     * An observable emitting errors every time an [UploadingMediumPreview] encounters and error during processing
     * of it's associated [MediumPayload]. Undocumented yet supported errors are indicated by empty options.
     */
    val errorObservable: Observable<Optional<DataError>>
}
