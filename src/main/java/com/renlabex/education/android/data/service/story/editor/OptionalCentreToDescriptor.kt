/*
 * Turns an optional centre service into an optional centre descriptor by mapping it with
 * CentreInformationToDescriptor. This is the first step in SessionToCentreDescriptorObservable.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.centre.CentreInformationService
import io.reactivex.rxjava3.functions.Function

internal object OptionalCentreToDescriptor : Function<Optional<CentreInformationService>, Optional<CentreDescriptor>> {
    override fun apply(
        centre: Optional<CentreInformationService>,
    ): Optional<CentreDescriptor> = centre.map(CentreInformationToDescriptor)
}
