/*
 * Builds the attachments view model around a given list stream. It is enabled whenever the input
 * is not collapsed and emits only on changes.
 */
package renlabex.ui.input

import io.reactivex.rxjava3.core.Observable

class ResponseInputAttachmentsViewModelImpl(
    override val attachmentViewModelsObservable: Observable<List<ResponseInputAttachmentViewModel>>,
    collapsedObservable: Observable<Boolean>
) : ResponseInputAttachmentsViewModel {
    override val enabledObservable: Observable<Boolean> =
        collapsedObservable
            .map { !it }
            .distinctUntilChanged()
}
