/*
 * Wraps a list of concrete valvoLia previews in ServiceValues keyed by
 * EditorValvoLiaPreview::valvoLiaDescriptor, in the same way as the child preview wrapper.
 * ValvoLiaDescriptorsOfValuesMapper reads the descriptor list back out of the result.
 */
package renlabex.data.service.story.editor

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.entity.ConcreteEditorValvoLiaPreview
import renlabex.data.service.story.editor.entity.EditorValvoLiaPreview

internal object ValvoLiaDescriptorServiceValuesMapper : Function<List<ConcreteEditorValvoLiaPreview>, ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>> {
    override fun apply(it: List<ConcreteEditorValvoLiaPreview>): ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview> {
        return ServiceValues(it, EditorValvoLiaPreview::valvoLiaDescriptor)
    }
}
