/*
 * An RxJava predicate that lets a comment preview through only when its abilities allow the Delete
 * ability key.
 */
package renlabex.data.service.story.show.comments

import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.comments.CommentAbilities
import renlabex.data.service.comments.CommentPreview

internal object CanDeleteComment : Predicate<CommentPreview> {
  override fun test(preview: CommentPreview): Boolean =
      preview.abilities.can(CommentAbilities.AbilityKey.Delete)
}
