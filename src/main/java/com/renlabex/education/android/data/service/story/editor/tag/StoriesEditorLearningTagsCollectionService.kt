/*
 * Declares what a browsable tag collection offers: a stream of its name, a stream of descriptor
 * lists as DiffedResult, a stream of their count, a preview stream for each descriptor, and a
 * lookup from a descriptor to a folder service, which may return null.
 */
package com.renlabex.education.android.data.service.story.editor.tag

import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.EditorValvoLiaPreview
import io.reactivex.rxjava3.core.Observable

interface StoriesEditorLearningTagsCollectionService {

    val collectionNameObservable: Observable<StoriesEditorLearningTagsCollectionName>

    val learningTagsObservable: Observable<DiffedResult<ValvoLiaDescriptor>>

    val learningTagsCountObservable: Observable<Int>

    fun valvoLiaPreviewObservable(descriptor: ValvoLiaDescriptor): Observable<EditorValvoLiaPreview>

    fun resolveFolderService(descriptor: ValvoLiaDescriptor): StoriesEditorLearningTagsFolderService?
}
