/*
 * Builds the detailed form of a note by wrapping an existing preview and adding abilities,
 * children, linked posts and display elements. Every NotePreview member is delegated to the
 * wrapped preview, so only the four extra properties are held here. Both secondary constructors
 * derive those properties the same way, one from fetched request info and one from resolved
 * pending-note info.
 */
package renlabex.data.service.note.entity

import android.content.Context
import renlabex.data.api.entity.NotePermissions
import renlabex.data.html.HtmlParser
import renlabex.data.service.note.editor.entity.NoteDetailRequestInfo
import renlabex.data.service.note.editor.linkedposts.ConcreteLinkedPostPreview
import renlabex.data.service.note.editor.linkedposts.LinkedPostPreview
import renlabex.data.service.note.editor.save.PendingNoteRequestInfoResolved
import renlabex.data.service.preview.noteToElements
import renlabex.data.service.preview.NoteAbilities
import renlabex.data.service.preview.NoteDetail
import renlabex.data.service.preview.NotePreview
import renlabex.data.service.story.entity.concreteChildPreview
import renlabex.data.service.story.entity.display.StoryElement
import renlabex.data.service.user.ChildPreview

internal class ConcreteNoteDetail(
    private val notePreview: NotePreview,
    override val abilities: NoteAbilities,
    override val children: List<ChildPreview>,
    override val linkedPosts: List<LinkedPostPreview>,
    override val elements: List<StoryElement>) : NoteDetail, NotePreview by notePreview {

    /**
     * Missing note permissions fall back to NotePermissions.default, and a null linked_posts list
     * gives an empty list. The children list always holds exactly one entry. Elements are parsed
     * from the preview with htmlParser, not from noteInfo.
     */
    constructor(context: Context,
                notePreview: NotePreview,
                noteInfo: NoteDetailRequestInfo,
                htmlParser: HtmlParser)
            :this(
        notePreview = notePreview,
        abilities = NoteAbilities(noteInfo.note.permissions ?: NotePermissions.default),
        children = listOf(noteInfo.child.concreteChildPreview),
        linkedPosts = noteInfo.note.linked_posts?.map { ConcreteLinkedPostPreview(it) }.orEmpty(),
        elements = notePreview.noteToElements(context, htmlParser))

    /**
     * Follows the same steps as the constructor above, reading the note and child from a resolved
     * pending-note request instead.
     */
    constructor(context: Context,
                notePreview: NotePreview,
                pendingNoteInfo: PendingNoteRequestInfoResolved,
                htmlParser: HtmlParser)
            :this(
        notePreview = notePreview,
        abilities = NoteAbilities(pendingNoteInfo.note.permissions ?: NotePermissions.default),
        children = listOf(pendingNoteInfo.child.concreteChildPreview),
        linkedPosts = pendingNoteInfo.note.linked_posts?.map { ConcreteLinkedPostPreview(it) }.orEmpty(),
        elements = notePreview.noteToElements(context, htmlParser))
}
