/*
 * Rx Predicate that lets a comment preview through only when its abilities grant the Delete
 * ability, for filtering streams of previews.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.education.android.data.service.comments.CommentAbilities
import com.renlabex.education.android.data.service.comments.CommentPreview

import io.reactivex.rxjava3.functions.Predicate

internal object CanDeleteComment : Predicate<CommentPreview> {

    override fun test(it: CommentPreview): Boolean {
        return it.abilities.can(CommentAbilities.AbilityKey.Delete)
    }
}
