/*
 * Defines a service that combines feature scope, work and count capabilities with a stream of
 * character groups and a preview stream per user descriptor. UserListServiceFactory builds one of
 * these for each UserListType.
 */
package renlabex.data.service.user.grouped

import io.reactivex.rxjava3.core.Observable

import renlabex.data.UserDescriptor
import renlabex.data.service.CountableService
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService
import renlabex.data.service.user.UserPreview

interface GroupedCharacterService : FeatureScopedServiceType, WorkService, CountableService {
    val groupsObservable: Observable<List<CharacterGroup>>
    fun previewObservable(descriptor: UserDescriptor): Observable<UserPreview>
}
