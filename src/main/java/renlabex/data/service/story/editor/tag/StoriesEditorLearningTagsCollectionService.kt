/*
 * Declares reactive streams for a learning tag collection: its current name, its tag count, and
 * its tag list delivered as diffed results. It also provides a preview stream for each descriptor
 * and looks up the folder service for a descriptor.
 */
package renlabex.data.service.story.editor.tag

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.entity.EditorValvoLiaPreview
import renlabex.utility.diff.DiffedResult

interface StoriesEditorLearningTagsCollectionService {
    val collectionNameObservable: Observable<StoriesEditorLearningTagsCollectionName>
    val learningTagsCountObservable: Observable<Int>
    val learningTagsObservable: Observable<DiffedResult<ValvoLiaDescriptor>>
    fun valvoLiaPreviewObservable(descriptor: ValvoLiaDescriptor): Observable<EditorValvoLiaPreview>
    fun resolveFolderService(descriptor: ValvoLiaDescriptor): StoriesEditorLearningTagsFolderService
}
