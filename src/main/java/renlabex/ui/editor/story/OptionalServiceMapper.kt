/*
 * Wraps each emitted editor service with the toOptional extension, giving the Optional form that
 * SubmitTypeTripler and SubmitTypeTracker carry alongside the submit type.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.utility.extension.toOptional

/**
 * Maps current [storiesEditorService] to the optional wrapper.
 */
internal object OptionalServiceMapper : Function<StoriesEditorService, Optional<StoriesEditorService>> {

    override fun apply(storiesEditorService: StoriesEditorService) = storiesEditorService.toOptional()
}
