/*
 * Filters comment-and-medium pairs down to the medium belonging to one fixed comment descriptor,
 * returning an empty optional for pairs from other comments.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

internal class MatchingMediumDescriptor(private val descriptor: StoryCommentDescriptor) :
    Function<Pair<StoryCommentDescriptor, MediumDescriptor>, Optional<MediumDescriptor>> {
    override fun apply(
        pair: Pair<StoryCommentDescriptor, MediumDescriptor>
    ): Optional<MediumDescriptor> {
        val (commentDescriptor, mediumDescriptor) = pair

        // Equality uses the descriptor type's equals, so a pair for any other comment yields empty
        // rather than its medium.
        return when (commentDescriptor == descriptor) {
            true -> mediumDescriptor.toOptional()
            false -> Optional.empty()
        }
    }
}
