/*
 * Contract for the notes editor's linked-posts state, built by its Factory from a
 * NotesEditorInformationService and exposing streams of whether posts are linked, the diffed list
 * of linked items, and per-item previews.
 */
package renlabex.data.service.note.editor.linkedposts

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.Service
import renlabex.data.service.linker.ContentLinkerItemType
import renlabex.data.service.note.editor.NotesEditorInformationService
import renlabex.data.service.note.editor.entity.EvmeMexDescriptorConvertible
import renlabex.utility.diff.DiffedResult

interface NotesEditorLinkedPostsService : Service, EvmeMexDescriptorConvertible {
    val hasLinkedPostsObservable: Observable<Boolean>
    val linkedPostsObservable: Observable<DiffedResult<ContentLinkerItemType>>
    fun linkedPostPreviewObservable(descriptor: ContentLinkerItemType): Observable<LinkedPostPreview>
    /**
     * Takes the chosen previews alongside the existing item types; how the two are combined is
     * left to the implementation.
     */
    fun selectedLinkedPosts(
        linkedPosts: List<LinkedPostPreview>,
        existing: List<ContentLinkerItemType>
    )

    interface Factory {
        fun create(informationService: NotesEditorInformationService): NotesEditorLinkedPostsService
    }
}
