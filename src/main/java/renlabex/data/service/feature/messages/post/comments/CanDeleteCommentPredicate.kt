/*
 * Rx predicate that passes a comment preview only when its abilities grant the Delete ability.
 */
package renlabex.data.service.feature.messages.post.comments

import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.comments.CommentAbilities
import renlabex.data.service.comments.CommentPreview

internal val CanDeleteCommentPredicate = Predicate<CommentPreview> {
    it.abilities.can(CommentAbilities.AbilityKey.Delete)
}
