/*
 * Maps a list of child descriptors to its size; an empty list gives 0.
 */
package renlabex.data.service.feature.routines.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.user.ChildDescriptor

internal object ChildListSize : Function<List<ChildDescriptor>, Int> {
    override fun apply(list: List<ChildDescriptor>) = list.size
}
