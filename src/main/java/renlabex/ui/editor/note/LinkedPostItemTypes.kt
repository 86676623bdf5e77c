/*
 * Reduces linked post view models to their item types, keeping list order and size.
 */
package renlabex.ui.editor.note

import io.reactivex.rxjava3.functions.Function

import renlabex.data.service.linker.ContentLinkerItemType

object LinkedPostItemTypes : Function<List<NoteEditorLinkedPostViewModel>, List<ContentLinkerItemType>> {
    override fun apply(it: List<NoteEditorLinkedPostViewModel>) = it.map { it.itemType }
}
