/*
 * Maps an editor service to the template service's stream that says whether templates can be
 * applied, and passes that stream through unchanged.
 */
package com.renlabex.education.android.ui.editor.story.toolbar

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object TemplatesCanBeAppliedMapper : Function<StoriesEditorService, ObservableSource<out Boolean>> {

    override fun apply(it: StoriesEditorService) =
        it.templateService.templatesCanBeAppliedObservable
}
