/*
 * Callback that forwards a comment descriptor and an audio medium descriptor as one pair into the
 * story view model's audio blur request relay, where its subscribers receive it.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.data.service.media.MediumDescriptor

internal class RequestAudioBlur(
    private val storyShowViewModel: StoryShowViewModelImpl,
) : (StoryCommentDescriptor, MediumDescriptor) -> Unit {
    override fun invoke(
        commentDescriptor: StoryCommentDescriptor,
        audioDescriptor: MediumDescriptor
    ) {
        storyShowViewModel.requestAudioBlurRelay.accept(commentDescriptor to audioDescriptor)
    }
}
