/*
 * Defines a per-centre service that publishes routine collections, their mappings and the display
 * preview of a single collection as Rx observables. It combines the generic Service and
 * WorkService contracts with a centre descriptor. Instances are created through the nested
 * Factory, which binds each service to one centre, API and database.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.util.Api
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptorConvertible
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionDisplayPreview
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionMappingPreview

import io.reactivex.rxjava3.core.Observable

import renvaVia.data.RoutineCollection

interface RoutinesCollectionManagementService : Service, WorkService, CentreDescriptorConvertible {
    /**
     * Each call builds a service bound to the given centre. It uses the API and database passed
     * with that centre.
     */
    interface Factory {
        fun create(
            centreDescriptor: CentreDescriptor,
            api: Api,
            database: Database,
        ): RoutinesCollectionManagementService
    }

    /**
     * Emits the centre's collections as a whole list each time they change.
     */
    val collectionsObservable: Observable<List<RoutineCollection>>

    val collectionMappingsObservable: Observable<List<CollectionMappingPreview>>

    /**
     * The Optional lets callers tell a collection that is absent for this descriptor from one that
     * is present.
     */
    fun collectionDisplayObservable(descriptor: CentreCollectionDescriptor): Observable<Optional<CollectionDisplayPreview>>
}
