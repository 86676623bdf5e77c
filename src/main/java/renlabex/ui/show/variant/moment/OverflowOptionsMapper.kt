/*
 * Builds the overflow menu options that a moment's abilities allow; when unwrap yields no detail,
 * orEmpty gives an empty list.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.moment.MomentAbilities
import renlabex.data.service.moment.MomentDetail
import renlabex.ui.show.OverFlowOptions
import renlabex.utility.extension.unwrap

internal object OverflowOptionsMapper : Function<Optional<MomentDetail>, List<OverFlowOptions>> {
    override fun apply(detail: Optional<MomentDetail>): List<OverFlowOptions> =
        detail.unwrap()?.let {
            // Checks run in a fixed order, so Edit always comes before Delete: a moment allowing
            // both gives [Edit, Delete], and one allowing neither gives an empty list.
            mutableListOf<OverFlowOptions>().apply {
                if (it.abilities.can(MomentAbilities.AbilityKey.Edit)) add(OverFlowOptions.Edit)
                if (it.abilities.can(MomentAbilities.AbilityKey.Delete)) add(OverFlowOptions.Delete)
            }
        }.orEmpty()
}
