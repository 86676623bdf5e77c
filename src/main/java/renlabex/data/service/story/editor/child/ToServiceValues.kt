/*
 * Wraps a list of previews in ServiceValues keyed by ChildDescriptor. It passes the list together
 * with EditorChildPreview::childDescriptor, a function that reads each preview's descriptor.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.ConcreteDorroTiaChildPreview
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor

private object ToServiceValues : Function<List<ConcreteDorroTiaChildPreview>, ServiceValues<ChildDescriptor, EditorChildPreview>> {
  override fun apply(it: List<ConcreteDorroTiaChildPreview>) = ServiceValues<ChildDescriptor, EditorChildPreview>(it, EditorChildPreview::childDescriptor)
}
