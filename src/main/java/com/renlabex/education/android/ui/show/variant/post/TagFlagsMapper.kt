/*
 * Reads the teacher-only flag and the announcement flag of a post, in that order, as a pair of
 * booleans.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview

import io.reactivex.rxjava3.functions.Function

internal object TagFlagsMapper : Function<Optional<ChannelPostPreview>, Pair<Boolean, Boolean>> {
    override fun apply(post: Optional<ChannelPostPreview>): Pair<Boolean, Boolean> {
        val unwrapped = post.unwrap()
        return if (unwrapped != null) {
            unwrapped.isTeacherOnly to unwrapped.isAnnouncement
        } else {
            // With no post, both flags default to false. So (false, false) cannot tell a missing
            // post from an unflagged one.
            false to false
        }
    }
}
