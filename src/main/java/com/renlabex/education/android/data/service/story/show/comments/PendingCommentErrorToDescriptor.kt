/*
 * Maps a pending comment error to an Optional story comment descriptor, going through the
 * commentRequestDescriptor the error carries.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.comments.PendingCommentError

import io.reactivex.rxjava3.functions.Function

internal object PendingCommentErrorToDescriptor : Function<PendingCommentError, Optional<StoryCommentDescriptor>> {
    /**
     * The descriptor is null for non-Story request types, so it is wrapped, since RxJava streams
     * may not carry null.
     */
    override fun apply(
        it: PendingCommentError
    ) = it.commentRequestDescriptor.storyCommentDescriptor.toOptional()
}
