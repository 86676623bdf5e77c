/*
 * Takes the triple built by TripleWithService and passes the new previews and existing item types
 * to selectedLinkedPosts on the editor's linked posts service.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview

import io.reactivex.rxjava3.functions.Consumer

internal object SelectLinkedPosts :
    Consumer<Triple<List<LinkedPostPreview>, List<ContentLinkerItemType>, NotesEditorService>> {

  /**
   * The destructuring order, posts first and existing types second, must match the order in which
   * TripleWithService builds the triple.
   */
  override fun accept(
    triple: Triple<List<LinkedPostPreview>, List<ContentLinkerItemType>, NotesEditorService>
  ) = triple.let { (posts, existing, service) ->
    service.linkedPostsService.selectedLinkedPosts(posts, existing)
  }
}
