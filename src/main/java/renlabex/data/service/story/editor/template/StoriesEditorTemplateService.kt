/*
 * Defines a service whose only output is a stream telling whether a story template may be applied;
 * a factory builds it from the editor's information service.
 */
package renlabex.data.service.story.editor.template

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.Service
import renlabex.data.service.story.editor.StoriesEditorInformationService

interface StoriesEditorTemplateService : Service {

    interface Factory {
        fun create(informationService: StoriesEditorInformationService): StoriesEditorTemplateService
    }

    val templatesCanBeAppliedObservable: Observable<Boolean>
}
