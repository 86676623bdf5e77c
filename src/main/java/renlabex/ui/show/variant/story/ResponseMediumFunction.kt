/*
 * Picks out the medium for one specific comment from a stream of pairs, each holding a comment
 * descriptor and a medium descriptor.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import kotlin.Pair
import renlabex.data.service.feature.story.comments.StoryCommentDescriptor
import renlabex.data.service.media.MediumDescriptor
import renlabex.utility.extension.toOptional

internal class ResponseMediumFunction(
        private val descriptor: StoryCommentDescriptor
) : Function<Pair<StoryCommentDescriptor, MediumDescriptor>, Optional<MediumDescriptor>> {
    override fun apply(it: Pair<StoryCommentDescriptor, MediumDescriptor>): Optional<MediumDescriptor> {
        val (commentDescriptor, mediumDescriptor) = it
        // Matching relies on the descriptor's equals; pairs for any other comment give an empty
        // optional instead of that comment's medium.
        if (commentDescriptor == descriptor) return mediumDescriptor.toOptional()
        return Optional.empty()
    }
}
