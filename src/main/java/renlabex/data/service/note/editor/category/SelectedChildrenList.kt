/*
 * Turns an optional selected child into a list of zero or one element, so single-selection code
 * can feed list-based callers.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.extension.unwrap

internal object SelectedChildrenList : Function<Optional<ChildDescriptor>, List<ChildDescriptor>> {
    /**
     * listOfNotNull drops the unwrapped value when it is null, which gives an empty list.
     */
    override fun apply(optional: Optional<ChildDescriptor>): List<ChildDescriptor> =
        listOfNotNull(optional.unwrap())
}
