/*
 * Turns each editor element into a cell backed by a newly built child view model, picking the kind
 * from the element's type. Every child gets the editor's content service; user actions such as
 * pasted media, media replacement and document taps are not handled here but pushed into relays
 * owned by the caller. Text and media children are bound to the parent with clearedBy, while
 * document children are registered as stateful children instead.
 */
package com.renlabex.education.android.ui.editor.note

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.media.show.MediaShowService
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElement
import com.renlabex.education.android.data.service.note.editor.entity.NotesEditorElementDescriptor

import io.reactivex.rxjava3.core.Observable

/**
 * The relays are only written to here, and one document medium service stream is shared by every
 * document cell.
 */
internal class NoteEditorCellFactory(
    private val viewModel: NoteEditorViewModelImpl,
    private val editorService: NotesEditorService,
    private val pastedMediaRelay: PublishRelay<List<UriPreparation>>,
    private val documentMediumDetailServiceObservable: Observable<MediaShowService>,
    private val viewDocumentRelay: PublishRelay<Pair<String, MediumPreview>>,
    private val replaceMediaRelay: PublishRelay<Pair<NotesEditorElementDescriptor, Boolean>>
) : (NotesEditorElement) -> NoteEditorCell {

    override fun invoke(element: NotesEditorElement): NoteEditorCell {
        // The when has no else branch, so it must cover every element subtype; a new subtype needs
        // a new branch here.
        return when (element) {
            is NotesEditorElement.Text -> {
                // The hint is resolved on each call, and pasted media reach the relay as a list of
                // URI preparations.
                val textInputViewModel = NoteEditorTextInputViewModel(
                    element = element.element,
                    hint = viewModel.getString(R.string.note_editor_text_input_placeholder_title),
                    contentService = editorService.getContentService(),
                    viewIsVisibleSubject = viewModel.viewIsVisibleRelay,
                    pastedMediaCallback = pastedMediaRelay::accept
                ).also { it.clearedBy(viewModel) }

                NoteEditorCell.Text(viewModel = textInputViewModel)
            }
            is NotesEditorElement.Media -> {
                // The replace callback packs the element descriptor and the boolean flag into a
                // Pair before sending it to replaceMediaRelay.
                val mediaViewModel = NoteEditorMediaViewModel(
                    context = viewModel.context,
                    contentService = editorService.getContentService(),
                    mediaService = editorService.getMediaService(),
                    element = element.element,
                    replaceMediaCallback = { descriptor, replace ->
                        replaceMediaRelay.accept(descriptor to replace)
                    }
                ).also { it.clearedBy(viewModel) }

                NoteEditorCell.Media(viewModel = mediaViewModel)
            }
            is NotesEditorElement.Document -> {
                val documentViewModel = NoteEditorDocumentButtonViewModel(
                    documentElement = element.element,
                    contentService = editorService.getContentService(),
                    mediumDetailServiceObservable = documentMediumDetailServiceObservable,
                    context = viewModel.context,
                    tapped = viewDocumentRelay::accept
                ).apply {
                    // Unlike text and media, this child is registered with the parent rather than
                    // bound with clearedBy.
                    viewModel.registerStatefulChild(this)
                }

                NoteEditorCell.Document(viewModel = documentViewModel)
            }
        }
    }
}
