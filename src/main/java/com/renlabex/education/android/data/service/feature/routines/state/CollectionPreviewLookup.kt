/*
 * Looks up the state preview for one fixed collection descriptor inside a ServiceValues map and
 * wraps the result in an Optional.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor

import io.reactivex.rxjava3.functions.Function

private class CollectionPreviewLookup(val collection: CentreCollectionDescriptor) :
    Function<ServiceValues<CentreCollectionDescriptor, ConcreteCollectionStatePreview>, Optional<ConcreteCollectionStatePreview>> {
    /**
     * A descriptor absent from the map gives null from the lookup, and that null is handed to
     * toOptional rather than raising an error here.
     */
    override fun apply(values: ServiceValues<CentreCollectionDescriptor, ConcreteCollectionStatePreview>) =
        values.map[collection].toOptional()
}
