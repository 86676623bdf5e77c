/*
 * Reads the post's edit and delete abilities into an (edit, delete) pair, the same order that
 * OverflowOptionsMapper destructures.
 */
package com.renlabex.education.android.ui.show.variant.post

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostAbilities
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostPreview
import io.reactivex.rxjava3.functions.Function

object PostAbilityFlags : Function<Optional<ChannelPostPreview>, Pair<Boolean, Boolean>> {
    override fun apply(detail: Optional<ChannelPostPreview>): Pair<Boolean, Boolean> =
        detail.unwrap()?.let {
            // An empty optional skips this block and falls back to (false, false), so an absent
            // post grants neither ability.
            Pair(
                it.abilities.can(ChannelPostAbilities.AbilityKey.Edit),
                it.abilities.can(ChannelPostAbilities.AbilityKey.Delete)
            )
        } ?: Pair(false, false)
}
