/*
 * Rx predicate that passes a CommentPreview only when its abilities grant the Delete key, so a
 * stream can drop comments that cannot be deleted.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.education.android.data.service.comments.CommentAbilities
import com.renlabex.education.android.data.service.comments.CommentPreview
import io.reactivex.rxjava3.functions.Predicate

internal object DeleteAbilityFilter : Predicate<CommentPreview> {
    override fun test(it: CommentPreview): Boolean {
        return it.abilities.can(CommentAbilities.AbilityKey.Delete)
    }
}
