/*
 * Forwards a document URL, paired with the medium it came from, into the note view model's
 * viewDocumentUrlRelay.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.common.android.data.service.media.MediumPreview

import kotlin.Unit

internal class DocumentUrlConsumer(
    private val viewModel: NoteShowViewModelImpl,
    private val medium: MediumPreview
) : ((String) -> Unit) {

    override fun invoke(url: String) {
        viewModel.viewDocumentUrlRelay.accept(url to medium)
    }
}
