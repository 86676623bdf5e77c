/*
 * Forwards a document URL, paired with the medium it belongs to, to the view model's relay for
 * viewing.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.data.service.media.MediumPreview

internal class DocumentUrlViewer(
    private val viewModel: PostShowViewModelImpl,
    private val medium: MediumPreview
) : (String) -> Unit {
    override fun invoke(
        url: String
    ): Unit = viewModel.viewDocumentUrlRelay.accept(url to medium)
}
