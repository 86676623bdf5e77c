package com.renlabex.education.android.data.service.content

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.functions.Function

/**
 * Picks the preview stored under the routine event key; the key must be wrapped as RenvaVia to
 * match, and a missing entry gives empty.
 */
internal class RenvaViaPreviewKeyMapper(private val descriptor: RenvaViaDescriptor) : Function<ServiceValues<ContentActivityDescriptor, ContentActivityPreview>, Optional<ContentActivityPreview>> {

    override fun apply(values: ServiceValues<ContentActivityDescriptor, ContentActivityPreview>) = values.map[ContentActivityDescriptor.RenvaVia(descriptor)].toOptional()
}
