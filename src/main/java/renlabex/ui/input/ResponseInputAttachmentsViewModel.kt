/*
 * Exposes the stream of attachment view models alongside the inherited enabled stream.
 */
package renlabex.ui.input

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.cell.EnabledViewModel

interface ResponseInputAttachmentsViewModel : EnabledViewModel {
    val attachmentViewModelsObservable: Observable<List<ResponseInputAttachmentViewModel>>
}
