/*
 * Builds a full note detail by pairing an existing note preview with data from either a resolved
 * pending-save result or a detail request result. Both secondary constructors derive the same four
 * values and pass them to the primary constructor, which stores them beside the wrapped preview.
 * Missing permissions fall back to a default, and missing linked posts become an empty list.
 */
package com.renlabex.education.android.data.service.note.entity

import android.content.Context

import com.renlabex.common.android.data.api.entity.NotePermissions
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.note.editor.entity.NoteDetailRequestInfo
import com.renlabex.education.android.data.service.note.editor.linkedposts.ConcreteLinkedPostPreview
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview
import com.renlabex.education.android.data.service.note.editor.save.PendingNoteRequestInfoResolved
import com.renlabex.education.android.data.service.preview.NoteAbilities
import com.renlabex.education.android.data.service.preview.NoteDetail
import com.renlabex.education.android.data.service.preview.NotePreview
import com.renlabex.education.android.data.service.preview.noteToElements
import com.renlabex.education.android.data.service.story.entity.display.StoryElement
import com.renlabex.education.android.data.service.story.entity.getConcreteChildPreview

/**
 * Every NotePreview member is delegated to the wrapped preview, so only abilities, children,
 * linked posts and elements come from this class's own fields.
 */
class ConcreteNoteDetail(
    private val notePreview: NotePreview,
    override val abilities: NoteAbilities,
    override val children: List<ChildPreview>,
    override val linkedPosts: List<LinkedPostPreview>,
    override val elements: List<StoryElement>,
) :
    NoteDetail,
    NotePreview by notePreview {

    /**
     * The children list always holds exactly one entry, the request's child. Elements are parsed
     * from the preview's content with the given context and parser, not from the request's note.
     */
    constructor(
        context: Context,
        notePreview: NotePreview,
        pendingNoteInfo: PendingNoteRequestInfoResolved,
        htmlParser: HtmlParser,
    ) : this(
        notePreview,
        NoteAbilities(pendingNoteInfo.note.permissions ?: NotePermissions.default),
        listOf(pendingNoteInfo.child.getConcreteChildPreview()),
        pendingNoteInfo.note.linked_posts?.map { ConcreteLinkedPostPreview(it) }
            ?: emptyList(),
        elements = notePreview.noteToElements(
            context,
            htmlParser
        )
    )

    /**
     * Same derivation as the pending-save constructor, fed from a detail request, so both sources
     * give the same shape of result.
     */
    constructor(
        context: Context,
        notePreview: NotePreview,
        noteInfo: NoteDetailRequestInfo,
        htmlParser: HtmlParser,
    ) : this(
        notePreview,
        NoteAbilities(noteInfo.note.permissions ?: NotePermissions.default),
        listOf(noteInfo.child.getConcreteChildPreview()),
        noteInfo.note.linked_posts?.map { ConcreteLinkedPostPreview(it) }
            ?: emptyList(),
        elements = notePreview.noteToElements(
            context,
            htmlParser
        )
    )
}
