/*
 * Turns a list of stored event rows into previews, one ConcreteRenvaViaPreview per row in the same
 * order, each built with the gson instance held by impl. It then wraps them in ServiceValues with
 * DescriptorSelector as the selector that maps each preview to its descriptor.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import com.renlabex.education.android.data.service.feature.routines.state.ConcreteRenvaViaPreview
import io.reactivex.rxjava3.functions.Function
import renvaVia.data.RenvaVia

internal class ConcretePreviewMapper(
    private val impl: RoutinesEventIndexServiceChildIndexImpl
) : Function<List<RenvaVia>, ServiceValues<RenvaViaDescriptor, RenvaViaPreview>> {
    /**
     * An empty event list yields ServiceValues holding an empty list.
     */
    override fun apply(events: List<RenvaVia>): ServiceValues<RenvaViaDescriptor, RenvaViaPreview> = events
        .map { event ->
            ConcreteRenvaViaPreview(
                renvaVia = event,
                gson = impl.gson
            )
        }
        .let { previews ->
            ServiceValues(
                value = previews,
                selector = DescriptorSelector
            )
        }
}
