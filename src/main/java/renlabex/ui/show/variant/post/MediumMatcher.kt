/*
 * Searches each new media list for the first medium whose descriptor equals the held medium's, and
 * gives an empty Optional when none matches.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.media.MediumPreview
import renlabex.utility.extension.toOptional

internal class MediumMatcher(
    private val medium: MediumPreview
) : Function<List<MediumPreview>, Optional<MediumPreview>> {

    override fun apply(media: List<MediumPreview>) =
        media.find { it.mediumDescriptor == medium.mediumDescriptor }.toOptional()
}
