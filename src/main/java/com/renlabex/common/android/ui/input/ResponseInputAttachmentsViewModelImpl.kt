/*
 * Passes the attachment stream through unchanged and derives enabled as the inverse of collapsed,
 * with repeats dropped.
 */
package com.renlabex.common.android.ui.input

import io.reactivex.rxjava3.core.Observable

class ResponseInputAttachmentsViewModelImpl(
    override val attachmentViewModelsObservable: Observable<List<ResponseInputAttachmentViewModel>>,
    collapsedObservable: Observable<Boolean>
) : ResponseInputAttachmentsViewModel {

    /**
     * For example, collapsed=true gives enabled=false.
     */
    override val enabledObservable: Observable<Boolean> = collapsedObservable
        .map { !it }
        .distinctUntilChanged()

}
