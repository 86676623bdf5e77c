/*
 * Attaches the current editor service to a pair of new linked-post previews and existing item
 * types, which builds the triple that SelectLinkedPosts consumes.
 */
package com.renlabex.education.android.ui.editor.note

import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.note.editor.NotesEditorService
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal class LinkedPostsWithEditorService(
  private val editorServiceObservable: Observable<NotesEditorService>
) : Function<Pair<List<LinkedPostPreview>, List<ContentLinkerItemType>>,
    Observable<out Triple<List<LinkedPostPreview>, List<ContentLinkerItemType>, NotesEditorService>>> {

  /**
   * Because take(1) follows map, each incoming pair yields one triple even if the service
   * observable keeps emitting. If that observable completes without emitting, no triple is made.
   */
  override fun apply(
    pair: Pair<List<LinkedPostPreview>, List<ContentLinkerItemType>>
  ): Observable<out Triple<List<LinkedPostPreview>, List<ContentLinkerItemType>, NotesEditorService>> =
      editorServiceObservable.map(TripleWithService(pair.first, pair.second)).take(1)

}
