/*
 * Predicate that keeps only comment previews whose abilities include Delete.
 */
package renlabex.data.service.note.show.comments

import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.comments.CommentAbilities
import renlabex.data.service.comments.CommentPreview

private object IsDeletableComment : Predicate<CommentPreview> {

  override fun test(it: CommentPreview): Boolean =
    it.abilities.can(CommentAbilities.AbilityKey.Delete)

}
