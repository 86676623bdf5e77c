/*
 * Builds a ServiceValues from a list of previews, together with a function that reads each
 * preview's content activity descriptor.
 */
package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.model.ServiceValues
import io.reactivex.rxjava3.functions.Function

internal object PreviewsToServiceValuesMapper : Function<List<ContentActivityPreview>, ServiceValues<ContentActivityDescriptor, ContentActivityPreview>> {
    override fun apply(previews: List<ContentActivityPreview>): ServiceValues<ContentActivityDescriptor, ContentActivityPreview> {
        // The descriptor property is passed as a function reference rather than applied here.
        return ServiceValues(previews, ContentActivityPreview::contentActivityDescriptor)
    }
}
