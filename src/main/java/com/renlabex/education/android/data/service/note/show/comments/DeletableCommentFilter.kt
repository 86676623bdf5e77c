/*
 * Keeps only the comment previews whose abilities allow Delete. Previews without that ability are
 * dropped from the stream.
 */
package com.renlabex.education.android.data.service.note.show.comments

import com.renlabex.education.android.data.service.comments.CommentAbilities
import com.renlabex.education.android.data.service.comments.CommentPreview
import io.reactivex.rxjava3.functions.Predicate

private object DeletableCommentFilter : Predicate<CommentPreview> {
    override fun test(it: CommentPreview) = it.abilities.can(CommentAbilities.AbilityKey.Delete)
}
