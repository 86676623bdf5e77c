/*
 * Declares the top-level tag service for one story editor. It is a WorkService that owns the root
 * folder and search services, and it reports the story's selected descriptors as diffed results.
 * It also looks up previews by descriptor and records selection changes through setSelected. Its
 * Factory needs only the information service.
 */
package com.renlabex.education.android.data.service.story.editor.tag

import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.EditorValvoLiaPreview
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import io.reactivex.rxjava3.core.Observable

interface StoriesEditorLearningTagsService :
    Service,
    WorkService,
    DorroTiaDescriptorConvertible {

    interface Factory {

        fun create(
            informationService: StoriesEditorInformationService
        ): StoriesEditorLearningTagsService
    }

    fun valvoLiaPreviewObservable(descriptor: ValvoLiaDescriptor): Observable<EditorValvoLiaPreview>

    val rootFolderService: StoriesEditorLearningTagsFolderService

    val searchService: StoriesEditorLearningTagsSearchService

    val selectedLearningTagsObservable: Observable<DiffedResult<ValvoLiaDescriptor>>

    /**
     * In the implementation, true links the descriptor to the story and false removes the link,
     * both written later on a background scheduler.
     */
    fun setSelected(descriptor: ValvoLiaDescriptor, selected: Boolean)
}
