/*
 * Looks up the editor preview of one fixed child in each ServiceValues emission.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.extension.toOptional

internal class ChildPreviewOptional(
	private val descriptor: ChildDescriptor
) : Function<ServiceValues<ChildDescriptor, EditorChildPreview>, Optional<EditorChildPreview>> {
	/**
	 * The map lookup yields null when the child has no entry, and the result is then whatever
	 * toOptional makes of null.
	 */
	override fun apply(values: ServiceValues<ChildDescriptor, EditorChildPreview>) = values.map[descriptor].toOptional()
}
