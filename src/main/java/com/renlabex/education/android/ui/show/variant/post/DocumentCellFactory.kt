/*
 * Turns each document medium into a document button cell. It gives each cell its own media service
 * and a media stream narrowed to that medium, and registers both with the post view model.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.media.show.MediaShowService
import com.renlabex.education.android.ui.show.Document
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.ShowDocumentButtonCellViewModel
import io.reactivex.rxjava3.core.Observable

internal class DocumentCellFactory(
    private val mediaDetailServiceFactory: MediaShowService.Factory,
    private val viewModel: PostShowViewModelImpl,
    private val mediaObservable: Observable<List<MediumPreview>>
) : (MediumPreview) -> ShowCell {
    override fun invoke(
        medium: MediumPreview
    ): ShowCell {
        // Each call creates a separate service for only this medium's show item.
        val service = mediaDetailServiceFactory.create(listOf(medium.mediaShowItem))

        viewModel.registerService(service)

        val showDocumentButtonCellViewModel = ShowDocumentButtonCellViewModel(
            mediumDescriptor = medium.mediumDescriptor,
            mediaObservable = mediaObservable.map(
                MatchingMedium(medium)
            ).filterNull().replayingShare().observeOnMain(),
            mediaShowService = service,
            documentUrlViewer = DocumentUrlViewer(viewModel, medium)
        )

        // The child view model is registered before the cell wrapping it is returned.
        viewModel.registerStatefulChild(showDocumentButtonCellViewModel)

        return Document(showDocumentButtonCellViewModel)
    }
}
