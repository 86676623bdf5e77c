/*
 * Joins the held new linked-post previews and existing item types with an incoming editor service,
 * giving the triple that SelectLinkedPosts reads. LinkedPostsWithEditorService creates one
 * instance per pair.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview

import io.reactivex.rxjava3.functions.Function

internal class TripleWithService(
  private val newPosts: List<LinkedPostPreview>,
  private val existing: List<ContentLinkerItemType>
) : Function<NotesEditorService, Triple<List<LinkedPostPreview>, List<ContentLinkerItemType>, NotesEditorService>> {

  /**
   * The element order, posts then existing types then service, must stay in line with the
   * destructuring in SelectLinkedPosts.
   */
  override fun apply(
    it: NotesEditorService
  ): Triple<List<LinkedPostPreview>, List<ContentLinkerItemType>, NotesEditorService> =
      Triple(newPosts, existing, it)

}
