/*
 * Wraps a list of previews as service values and keys each preview by its descriptor.
 */
package renlabex.data.service.content

import io.reactivex.rxjava3.functions.Function
import renlabex.data.service.ServiceValues

internal object ServiceValuesMapper : Function<List<ContentActivityPreview>, ServiceValues<ContentActivityDescriptor, ContentActivityPreview>> {

    override fun apply(previews: List<ContentActivityPreview>): ServiceValues<ContentActivityDescriptor, ContentActivityPreview> {
        // ContentActivityDescriptorSelector reads the key from each preview.
        return ServiceValues(previews, ContentActivityDescriptorSelector)
    }
}
