/*
 * Pulls the routines collection management service out of an optional centre information service
 * via Optional.map, as an RxJava Function whose result stays wrapped, so the caller receives an
 * Optional rather than a bare service.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.centre.CentreInformationService

import io.reactivex.rxjava3.functions.Function

internal object CollectionManagementServiceMapper :
    Function<Optional<CentreInformationService>, Optional<RoutinesCollectionManagementService>> {
    override fun apply(centreInformationService: Optional<CentreInformationService>): Optional<RoutinesCollectionManagementService> {
        return centreInformationService.map { it.collectionManagementService }
    }
}
