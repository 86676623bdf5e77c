/*
 * Indexes a list of collection state previews into a ServiceValues, using the
 * CollectionStatePreview::collectionDescriptor reference as the key for each preview.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor

import io.reactivex.rxjava3.functions.Function

private object CollectionStatePreviewMapper :
    Function<List<ConcreteCollectionStatePreview>, ServiceValues<CentreCollectionDescriptor, ConcreteCollectionStatePreview>> {
    override fun apply(previews: List<ConcreteCollectionStatePreview>) =
        ServiceValues(previews, CollectionStatePreview::collectionDescriptor)
}
