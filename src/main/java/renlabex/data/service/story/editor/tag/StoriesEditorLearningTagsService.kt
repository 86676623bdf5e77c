/*
 * Defines the learning-tag part of a story editor. A factory builds it from the editor's
 * information service. It exposes folder and search sub-services, a diffed stream of the story's
 * selected tags, a preview stream for each tag, and a call to select or deselect a tag.
 */
package renlabex.data.service.story.editor.tag

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Service
import renlabex.data.service.WorkService
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.EditorValvoLiaPreview
import renlabex.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import renlabex.utility.diff.DiffedResult

interface StoriesEditorLearningTagsService : Service, WorkService, DorroTiaDescriptorConvertible {

    interface Factory {
        fun create(informationService: StoriesEditorInformationService): StoriesEditorLearningTagsService
    }

    val rootFolderService: StoriesEditorLearningTagsFolderService
    val searchService: StoriesEditorLearningTagsSearchService
    val selectedLearningTagsObservable: Observable<DiffedResult<ValvoLiaDescriptor>>

    fun valvoLiaPreviewObservable(descriptor: ValvoLiaDescriptor): Observable<EditorValvoLiaPreview>
    fun setSelected(descriptor: ValvoLiaDescriptor, selected: Boolean)
}
