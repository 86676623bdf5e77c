/*
 * Maps each linked post preview to a linked post button cell whose view model follows that post
 * through linkedPostsObservable and opens it through OpenLinkedPostAction.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview
import com.renlabex.education.android.ui.show.LinkedPost
import com.renlabex.education.android.ui.show.ShowCell
import com.renlabex.education.android.ui.show.ShowLinkedPostButtonCellViewModel

import io.reactivex.rxjava3.core.Observable

internal class LinkedPostCellMapper(
    private val linkedPostsObservable: Observable<List<LinkedPostPreview>>,
    private val viewModel: NoteShowViewModelImpl
) : ((LinkedPostPreview) -> ShowCell) {

    override fun invoke(linkedPost: LinkedPostPreview): ShowCell {
        // As in DocumentCellMapper, sharing happens before observeOnMain, so each subscriber gets
        // its own observeOnMain step.
        val linkedPostPreviewObservable = linkedPostsObservable
            .map(LinkedPostFinder(linkedPost))
            .filterNull()
            .replayingShare()
            .observeOnMain()

        // Unlike the media and document cells, this view model is not registered as a stateful
        // child of the note view model.
        return LinkedPost(
            ShowLinkedPostButtonCellViewModel(
                linkedPost.linkedPostDescriptor,
                linkedPostPreviewObservable,
                viewModel.context,
                OpenLinkedPostAction(viewModel, linkedPost)
            )
        )
    }
}
