/*
 * Extracts the list of child descriptors from a ServiceValues of children and their editor
 * previews, for use as an RxJava map step.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor

internal object ChildDescriptorsFromValues : Function<ServiceValues<ChildDescriptor, EditorChildPreview>, List<ChildDescriptor>> {
	override fun apply(values: ServiceValues<ChildDescriptor, EditorChildPreview>) = values.descriptors()
}
