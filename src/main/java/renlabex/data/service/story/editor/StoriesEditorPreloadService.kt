/*
 * Declares a service built from a StoriesEditorInstanceToken. It supplies StoriesEditorService
 * instances through an Observable, takes a template through apply or a discard call, and reports
 * template failures as DataError values.
 */
package renlabex.data.service.story.editor

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService
import renlabex.data.service.story.editor.entity.templates.StoryTemplateDescriptor

interface StoriesEditorPreloadService : FeatureScopedServiceType, WorkService {

    fun interface Factory {
        fun create(
            instanceToken: StoriesEditorInstanceToken
        ): StoriesEditorPreloadService
    }

    val editorServiceObservable: Observable<StoriesEditorService>

    fun apply(template: StoryTemplateDescriptor)
    fun discard()

    val applyTemplateErrorObservable: Observable<DataError>
}
