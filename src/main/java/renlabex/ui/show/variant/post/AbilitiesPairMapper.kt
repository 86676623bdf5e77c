/*
 * Turns an optional post preview into a pair of flags, edit first and delete second, read from the
 * preview's abilities; no preview yields two false flags.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function

import java.util.Optional

import kotlin.Pair

import renlabex.data.service.feature.messages.entity.ChannelPostAbilities
import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.utility.extension.unwrap

internal object AbilitiesPairMapper : Function<Optional<ChannelPostPreview>, Pair<Boolean, Boolean>> {

    override fun apply(detail: Optional<ChannelPostPreview>): Pair<Boolean, Boolean> {
        val preview = detail.unwrap()
        // When unwrap gives null, the let block is skipped and the elvis operator returns
        // Pair(false, false).
        return preview?.let {
            val canEdit =
                preview.abilities.can(ChannelPostAbilities.AbilityKey.Edit)
            val canDelete =
                preview.abilities.can(ChannelPostAbilities.AbilityKey.Delete)
            Pair(canEdit, canDelete)
        } ?: Pair(false, false)
    }
}
