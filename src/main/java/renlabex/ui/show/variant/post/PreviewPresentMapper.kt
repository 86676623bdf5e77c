/*
 * Gives true when the optional holds a post preview and false when it is empty.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function

import java.util.Optional

import renlabex.data.service.feature.messages.entity.ChannelPostPreview

internal object PreviewPresentMapper : Function<Optional<ChannelPostPreview>, Boolean> {
    override fun apply(it: Optional<ChannelPostPreview>) = it.isPresent
}
