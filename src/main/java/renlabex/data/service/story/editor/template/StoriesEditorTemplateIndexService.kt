/*
 * Defines the template list for one centre. A factory builds it from a centre descriptor, and it
 * reports work, filtering and item counts through its parent interfaces. It also exposes a diffed
 * stream of template descriptors and a preview stream for each descriptor.
 */
package renlabex.data.service.story.editor.template

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.FilterableService
import renlabex.data.service.WorkService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import renlabex.data.service.story.editor.entity.templates.StoryTemplatePreview
import renlabex.utility.diff.DiffedResult

interface StoriesEditorTemplateIndexService :
    FeatureScopedServiceType,
    WorkService,
    FilterableService,
    CountableService {

    interface Factory {
        fun create(centreDescriptor: CentreDescriptor): StoriesEditorTemplateIndexService
    }

    val templatesObservable: Observable<DiffedResult<StoryTemplateDescriptor>>

    fun templatePreviewObservable(descriptor: StoryTemplateDescriptor): Observable<StoryTemplatePreview>
}
