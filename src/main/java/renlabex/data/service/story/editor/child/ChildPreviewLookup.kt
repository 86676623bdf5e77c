/*
 * Looks up the preview for one fixed child descriptor in each ServiceValues holder it receives,
 * and emits the result as an Optional.
 */
package renlabex.data.service.story.editor.child

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.ServiceValues
import renlabex.data.service.story.editor.entity.EditorChildPreview
import renlabex.data.service.user.ChildDescriptor
import renlabex.utility.extension.toOptional

internal class ChildPreviewLookup(
        private val descriptor: ChildDescriptor)
    : Function<ServiceValues<ChildDescriptor, EditorChildPreview>, Optional<EditorChildPreview>>
{
    override fun apply(values: ServiceValues<ChildDescriptor, EditorChildPreview>): Optional<EditorChildPreview>
    {
        // A descriptor missing from the map gives null from the index lookup, which toOptional
        // wraps so the stream gets an Optional rather than a raw null.
        return values.map[descriptor].toOptional()
    }
}
