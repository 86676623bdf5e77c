/*
 * Wraps each editor element in an Optional via toOptional, so it fits streams whose type must also
 * carry an empty, nothing-focused value.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.utility.extension.toOptional

internal object ElementToOptionalMapper : Function<StoriesEditorElement, Optional<StoriesEditorElement>> {
    
    override fun apply(it: StoriesEditorElement): Optional<StoriesEditorElement> = it.toOptional()
}
