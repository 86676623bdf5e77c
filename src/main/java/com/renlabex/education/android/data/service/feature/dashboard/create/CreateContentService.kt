/*
 * Combines routine type access with a stream of create-content abilities for the dashboard's
 * create actions.
 */
package com.renlabex.education.android.data.service.feature.dashboard.create

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.education.android.data.service.feature.routines.routinetypes.RoutineTypesService
import io.reactivex.rxjava3.core.Observable

interface CreateContentService : FeatureScopedServiceType,
    RoutineTypesService {
    val abilitiesObservable: Observable<CreateContentAbilities>
}
