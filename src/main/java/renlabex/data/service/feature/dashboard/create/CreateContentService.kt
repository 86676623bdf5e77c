/*
 * Provides a stream of create-content abilities, along with the routine-type operations it
 * inherits.
 */
package renlabex.data.service.feature.dashboard.create

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.feature.routines.routinetypes.RoutineTypesService

interface CreateContentService : FeatureScopedServiceType, RoutineTypesService {
    /**
     * Consumers call can on each emitted snapshot to learn which create actions are allowed.
     */
    val abilitiesObservable: Observable<CreateContentAbilities>
}
