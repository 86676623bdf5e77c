/*
 * Wraps an editor element in an Optional so it fits streams where the element may be absent.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.utility.extension.toOptional

internal object ElementToOptional : Function<StoriesEditorElement, Optional<StoriesEditorElement>> {
    override fun apply(it: StoriesEditorElement) = it.toOptional()
}
