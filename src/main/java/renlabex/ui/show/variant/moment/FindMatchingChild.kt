/*
 * Finds, in a fresh list of child previews, the first whose childDescriptor equals that of the
 * child given at construction, and passes it (or null when nothing matches) to toOptional.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.user.ChildPreview
import renlabex.data.service.user.UserPreview
import renlabex.utility.extension.toOptional

internal class FindMatchingChild(private val child: ChildPreview) : Function<List<ChildPreview>, Optional<UserPreview>> {
    override fun apply(children: List<ChildPreview>): Optional<UserPreview> =
        children
            .firstOrNull { it.childDescriptor == child.childDescriptor }
            .toOptional()
}
