/*
 * Reads the diffId of an editor element and returns it as Any; FocusedDiffIdObservableMapper
 * applies it to focused elements.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor

object DiffIdMapper : Function<ChannelPostsEditorElementDescriptor, Any> {
    override fun apply(element: ChannelPostsEditorElementDescriptor): Any = element.diffId
}
