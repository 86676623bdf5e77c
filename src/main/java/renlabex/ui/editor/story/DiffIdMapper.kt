/*
 * Maps each element descriptor to its diffId, returned as Any whatever its concrete type.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

object DiffIdMapper : Function<StoriesEditorElementDescriptor, Any> {
    override fun apply(it: StoriesEditorElementDescriptor) = it.diffId
}
