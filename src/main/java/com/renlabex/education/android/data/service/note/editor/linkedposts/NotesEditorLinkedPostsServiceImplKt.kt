/*
 * Checks that a linked post preview is concrete and casts it.
 */
@file:JvmName("NotesEditorLinkedPostsServiceImplKt")

package com.renlabex.education.android.data.service.note.editor.linkedposts

internal fun LinkedPostPreview.getConcreteLinkedPostPreview(): ConcreteLinkedPostPreview {
    // Any other preview fails with IllegalArgumentException instead of returning.
    if (this !is ConcreteLinkedPostPreview) {
        throw IllegalArgumentException("Linked post previews passed to this service must be concrete linked post previews")
    }

    return this
}
