/*
 * Rx mapper that reduces a ServiceValues of routine event descriptors and previews to its entry
 * count, so a stream of event values can be mapped to a plain Int.
 */
package com.renlabex.education.android.data.service.feature.routines.eventindex

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.feature.routines.entity.RenvaViaPreview
import io.reactivex.rxjava3.functions.Function

internal object ServiceValuesToCount : Function<ServiceValues<RenvaViaDescriptor, RenvaViaPreview>, Int> {
    override fun apply(serviceValues: ServiceValues<RenvaViaDescriptor, RenvaViaPreview>): Int {
        return serviceValues.count()
    }
}
