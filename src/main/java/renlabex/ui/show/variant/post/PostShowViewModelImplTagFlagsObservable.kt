/*
 * Maps an optional post to a pair of flags, teacher-only first and announcement second. Both flags
 * are false when the post is absent.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.utility.extension.unwrap

internal object PostShowViewModelImplTagFlagsObservable : Function<Optional<ChannelPostPreview>, Pair<Boolean, Boolean>> {
  override fun apply(post: Optional<ChannelPostPreview>): Pair<Boolean, Boolean> {
    return post.unwrap()?.run { isTeacherOnly to isAnnouncement } ?: (false to false)
  }
}
