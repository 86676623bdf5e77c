/*
 * Pulls the ValvoLiaDescriptor list out of a ServiceValues of valvoLia previews by calling
 * descriptors(). It undoes the wrapping done by ValvoLiaDescriptorServiceValuesMapper.
 */
package renlabex.data.service.story.editor

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.entity.EditorValvoLiaPreview

internal object ValvoLiaDescriptorsOfValuesMapper : Function<ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>, List<ValvoLiaDescriptor>> {
    override fun apply(it: ServiceValues<ValvoLiaDescriptor, EditorValvoLiaPreview>): List<ValvoLiaDescriptor> {
        return it.descriptors()
    }
}
