/*
 * Adds saved, uploaded and error streams to an existing preview. Kotlin class delegation forwards
 * every MediumPreview member to mediumPreview unchanged.
 */
package renlabex.data.service.media

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.DataError

class ConcreteUploadingMediumPreview(
    private val mediumPreview: MediumPreview,
    override val savedObservable: Observable<Boolean>,
    override val uploadedObservable: Observable<Boolean>,
    override val errorObservable: Observable<Optional<DataError>>,
) : UploadingMediumPreview, MediumPreview by mediumPreview
