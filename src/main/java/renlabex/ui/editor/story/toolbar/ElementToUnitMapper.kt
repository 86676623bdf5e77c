/*
 * Discards the element and emits Unit, turning a filtered element stream into a bare event signal.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.content.StoriesEditorElement

internal object ElementToUnitMapper : Function<StoriesEditorElement, Unit> {
    
    override fun apply(it: StoriesEditorElement) = Unit
}
