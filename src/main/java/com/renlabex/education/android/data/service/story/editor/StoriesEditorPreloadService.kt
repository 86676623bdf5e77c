/*
 * Declares a feature-scoped work service, built for one StoriesEditorInstanceToken by its Factory,
 * that accepts a template to apply or a discard request and publishes editor services and
 * template-apply errors as RxJava observables.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.education.android.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import io.reactivex.rxjava3.core.Observable

interface StoriesEditorPreloadService : FeatureScopedServiceType, WorkService {
    interface Factory {
        fun create(instanceToken: StoriesEditorInstanceToken): StoriesEditorPreloadService
    }

    val applyTemplateErrorObservable: Observable<DataError>

    val editorServiceObservable: Observable<StoriesEditorService>

    fun apply(template: StoryTemplateDescriptor)
    fun discard()
}
