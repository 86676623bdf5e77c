/*
 * Gets a post's media and keeps, in order, only those whose type says a thumbnail should be shown;
 * a missing post gives an empty list, and unlike MediaExtractor the result is filtered by type.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.data.service.media.MediumPreview
import renlabex.utility.extension.unwrap

internal object ThumbnailMediaMapper :
    Function<Optional<ChannelPostPreview>, List<MediumPreview>> {

    override fun apply(detail: Optional<ChannelPostPreview>) = detail.unwrap()
        ?.media
        .orEmpty()
        .filter { it.type.shouldShowThumbnail }
}
