/*
 * Sets out the educator home context: the active centre, the classroom select and members services
 * built alongside it, and the start, refresh, working and error members inherited from its parent
 * interfaces.
 */
package renlabex.data.service.feature.home.context.educators

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService
import renlabex.data.service.feature.centre.CentreDescriptor

interface HomeContextInformationService : FeatureScopedServiceType, WorkService {

    val activeCentreObservable: Observable<Optional<CentreDescriptor>>

    val classroomSelectService: ClassroomSelectService
    val classroomMembersService: ClassroomMembersService
}
