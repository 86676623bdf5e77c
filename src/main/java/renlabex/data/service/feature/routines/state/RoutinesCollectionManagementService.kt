/*
 * Declares the contract for a centre's routine collections: live streams of the collections and
 * their mappings, plus a per-descriptor stream of one collection's display data. It also takes on
 * the shared service, work-status and centre-descriptor roles. Instances come from the nested
 * Factory, which binds each service to one centre, its API client and its database.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable
import renvaVia.data.RoutineCollection
import renlabex.Database
import renlabex.data.api.util.Api
import renlabex.data.service.Service
import renlabex.data.service.WorkService
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentreDescriptorConvertible
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.CollectionDisplayPreview
import renlabex.data.service.feature.routines.entity.CollectionMappingPreview
import java.util.Optional

interface RoutinesCollectionManagementService : Service, WorkService, CentreDescriptorConvertible {

    val collectionsObservable: Observable<List<RoutineCollection>>

    val collectionMappingsObservable: Observable<List<CollectionMappingPreview>>

    fun collectionDisplayObservable(
        descriptor: CentreCollectionDescriptor
    ): Observable<Optional<CollectionDisplayPreview>>

    interface Factory {

        fun create(
            centreDescriptor: CentreDescriptor, api: Api, database: Database
        ): RoutinesCollectionManagementService
    }
}
