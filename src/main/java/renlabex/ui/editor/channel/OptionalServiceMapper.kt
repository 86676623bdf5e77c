/*
 * Wraps an editor service in an Optional, so CanSubmitObservableFactory can merge it with an empty
 * fallback of the same type.
 */
package renlabex.ui.editor.channel

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.utility.extension.toOptional

object OptionalServiceMapper : Function<ChannelPostsEditorService, Optional<ChannelPostsEditorService>> {
    override fun apply(service: ChannelPostsEditorService): Optional<ChannelPostsEditorService>
            = service.toOptional()
}
