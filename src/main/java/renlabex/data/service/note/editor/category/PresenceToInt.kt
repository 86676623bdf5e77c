/*
 * Maps an optional child descriptor to 1 when a value is present and 0 when it is empty.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.user.ChildDescriptor

internal object PresenceToInt : Function<Optional<ChildDescriptor>, Int> {
	override fun apply(optional: Optional<ChildDescriptor>) = when (optional.isPresent) {
		true -> 1
		false -> 0
	}
}
