/*
 * Builds a document button cell for each medium, with a newly created media service and a stream
 * that follows that medium through mediaObservable. Both the service and the cell's view model are
 * registered with the note view model. Document URLs that the cell emits go back through
 * DocumentUrlConsumer.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.media.show.MediaShowService
import com.renlabex.education.android.ui.show.Document
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.ShowDocumentButtonCellViewModel

import io.reactivex.rxjava3.core.Observable

internal class DocumentCellMapper(
    private val mediaDetailServiceFactory: MediaShowService.Factory,
    private val viewModel: NoteShowViewModelImpl,
    private val mediaObservable: Observable<List<MediumPreview>>
) : ((MediumPreview) -> ShowCell) {

    override fun invoke(medium: MediumPreview): ShowCell {
        // A new service is created on every call, so mapping the same medium twice registers two
        // services.
        val mediaService = mediaDetailServiceFactory.create(listOf(medium.mediaShowItem))

        viewModel.registerService(mediaService)

        // replayingShare comes before observeOnMain here, so subscribers share the lookup but each
        // one gets its own observeOnMain step.
        val mediumPreviewObservable = mediaObservable
            .map(MediumPreviewFinder(medium))
            .filterNull()
            .replayingShare()
            .observeOnMain()

        val documentViewModel = ShowDocumentButtonCellViewModel(
            medium.mediumDescriptor,
            mediumPreviewObservable,
            mediaService,
            DocumentUrlConsumer(viewModel, medium)
        )
        viewModel.registerStatefulChild(documentViewModel)

        return Document(documentViewModel)
    }
}
