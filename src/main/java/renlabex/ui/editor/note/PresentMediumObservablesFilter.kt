/*
 * Drops null entries from a list of upload preview streams. The result may be empty, which
 * MediumPreviewsSource answers with an empty list.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.media.UploadingMediumPreview

internal object PresentMediumObservablesFilter :
    Function<List<Observable<UploadingMediumPreview>?>, List<Observable<UploadingMediumPreview>>> {

    override fun apply(it: List<Observable<UploadingMediumPreview>?>): List<Observable<UploadingMediumPreview>> {
        return it.filterNotNull()
    }
}
