/*
 * Reports how many entries a ServiceValues of children and editor previews holds, as given by its
 * count method, for RxJava map steps.
 */
package renlabex.data.service.note.editor.category

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor

internal object ValuesCount : Function<ServiceValues<ChildDescriptor, EditorChildPreview>, Int> {
	override fun apply(values: ServiceValues<ChildDescriptor, EditorChildPreview>) = values.count()
}
