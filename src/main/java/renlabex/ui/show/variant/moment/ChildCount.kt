/*
 * Maps a list of child previews to its size; an empty list gives 0.
 */
package renlabex.ui.show.variant.moment

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildPreview

internal object ChildCount : Function<List<ChildPreview>, Int> {
    override fun apply(it: List<ChildPreview>) = it.size
}
