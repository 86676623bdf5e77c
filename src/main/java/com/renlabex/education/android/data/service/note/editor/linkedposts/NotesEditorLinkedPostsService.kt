/*
 * Contract for the service behind a note editor's linked-posts list. It publishes the diffed list
 * of linked items and whether any exist. It takes the user's selection together with the items
 * already present, and it resolves one item into a stream of its preview. A separate instance is
 * built for each editor through Factory, from a NotesEditorInformationService.
 */
package com.renlabex.education.android.data.service.note.editor.linkedposts

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.note.editor.NotesEditorInformationService
import com.renlabex.education.android.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import io.reactivex.rxjava3.core.Observable

interface NotesEditorLinkedPostsService : Service, EvmeMexDescriptorConvertible {
    val linkedPostsObservable: Observable<DiffedResult<ContentLinkerItemType>>
    val hasLinkedPostsObservable: Observable<Boolean>

    fun selectedLinkedPosts(
        selected: List<LinkedPostPreview>,
        existing: List<ContentLinkerItemType>
    )

    fun linkedPostPreviewObservable(
        descriptor: ContentLinkerItemType
    ): Observable<LinkedPostPreview>

    fun interface Factory {
        fun create(
            informationService: NotesEditorInformationService
        ): NotesEditorLinkedPostsService
    }
}
