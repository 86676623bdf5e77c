/*
 * Maps a list of child previews to its total size, so five previews give 5.
 */
package renlabex.ui.show.variant.story

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildPreview

internal object MoreChildrenCountFunction : Function<List<ChildPreview>, Int> {
    override fun apply(it: List<ChildPreview>): Int {
        return it.size
    }
}
