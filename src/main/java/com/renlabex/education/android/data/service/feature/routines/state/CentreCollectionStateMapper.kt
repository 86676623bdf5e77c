/*
 * Serves as an RxJava Function that takes an optional centre information service and, through
 * Optional.map, yields the collection state service it holds, so the result stays wrapped in
 * Optional.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.centre.CentreInformationService

import io.reactivex.rxjava3.functions.Function

internal object CentreCollectionStateMapper :
    Function<Optional<CentreInformationService>, Optional<CentreCollectionStateService>> {
    override fun apply(centreInformationService: Optional<CentreInformationService>): Optional<CentreCollectionStateService> {
        return centreInformationService.map { it.collectionStateService }
    }
}
