/*
 * Contract for a model that exposes the current list of attachment view models, together with the
 * enabled state it inherits.
 */
package com.renlabex.common.android.ui.input

import com.renlabex.common.android.ui.cell.EnabledViewModel
import io.reactivex.rxjava3.core.Observable

interface ResponseInputAttachmentsViewModel : EnabledViewModel {
    val attachmentViewModelsObservable: Observable<List<ResponseInputAttachmentViewModel>>
}
