/*
 * Maps each linked-post view model to its item type and keeps order and size, so an empty list
 * gives an empty list.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.data.service.linker.ContentLinkerItemType

import io.reactivex.rxjava3.functions.Function

internal object LinkedPostItemTypes : Function<List<NoteEditorLinkedPostViewModel>, List<ContentLinkerItemType>> {

  override fun apply(it: List<NoteEditorLinkedPostViewModel>): List<ContentLinkerItemType> = it.map { it.itemType }
}
