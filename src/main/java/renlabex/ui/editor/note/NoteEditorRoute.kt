/*
 * Lists every destination the note editor can navigate to or show as one sealed hierarchy, so a
 * when over a route can be exhaustive; singleton objects carry no data, while data classes carry
 * the arguments their screen needs.
 */
package renlabex.ui.editor.note

import renlabex.data.api.entity.CategoryDescriptor
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.note.editor.NotesEditorInstanceToken
import renlabex.data.service.user.ChildDescriptor

sealed class NoteEditorRoute {
    object Dismiss : NoteEditorRoute()

    /**
     * The selected descriptor is nullable, so the category selector may open with no current
     * choice.
     */
    data class CategorySelector(
        val instanceToken: NotesEditorInstanceToken,
        val selectedDescriptor: CategoryDescriptor?,
        val centreDescriptor: CentreDescriptor,
    ) : NoteEditorRoute()

    data class ChildSelector(
        val instanceToken: NotesEditorInstanceToken,
        val initialSelection: Boolean,
    ) : NoteEditorRoute()

    object DiscardWarningDialog : NoteEditorRoute()
    object StripLinksWarningDialog : NoteEditorRoute()

    object OpenCamera : NoteEditorRoute()
    object SelectAttachment : NoteEditorRoute()
    object SelectMediaFromLibrary : NoteEditorRoute()

    /**
     * Only the url is required; content type and file name may be null.
     */
    data class ViewDocument(
        val url: String,
        val contentType: String?,
        val fileName: String?,
    ) : NoteEditorRoute()

    data class SelectLinkedPost(
        val childDescriptor: ChildDescriptor,
        val centreDescriptor: CentreDescriptor,
        val existingSelection: List<ContentLinkerItemType>,
    ) : NoteEditorRoute()
}
