/*
 * Gets the media of an optional post preview, using an empty list when no post is present, so
 * later filters get a list rather than null.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.data.service.media.MediumPreview
import renlabex.utility.extension.unwrap

internal object MediaExtractor :
    Function<Optional<ChannelPostPreview>, List<MediumPreview>> {

    override fun apply(it: Optional<ChannelPostPreview>) = it.unwrap()
        ?.media
        .orEmpty()
}
