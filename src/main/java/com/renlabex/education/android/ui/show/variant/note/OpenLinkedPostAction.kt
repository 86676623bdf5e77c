/*
 * Click action that asks the note view model to route to a linked post, identified by the
 * preview's type.
 */
package com.renlabex.education.android.ui.show.variant.note

import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview

import kotlin.Unit

internal class OpenLinkedPostAction(
    private val viewModel: NoteShowViewModelImpl,
    private val linkedPost: LinkedPostPreview
) : (() -> Unit) {

    override fun invoke() {
        viewModel.route(NoteShowRoute.ShowLinkedPost(linkedPost.type))
    }
}
