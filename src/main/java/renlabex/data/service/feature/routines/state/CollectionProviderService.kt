/*
 * Declares the contract for a service that serves routines collections: the collection list, the
 * active collection, abilities, children as a flat list and grouped into classroom and children
 * sections, configuration status and last refresh time. It is also a
 * RemoteFormattedStringContextProvider. It adds per-child and per-collection preview lookups to
 * the Service, WorkService, CountableService and LiveService contracts.
 */
package renlabex.data.service.feature.routines.state

import io.reactivex.rxjava3.core.Observable

import java.util.Date
import java.util.Optional

import renlabex.data.service.CountableService
import renlabex.data.service.DataError
import renlabex.data.service.LiveService
import renlabex.data.service.Service
import renlabex.data.service.WorkService
import renlabex.data.service.feature.routines.entity.CentreCollectionDescriptor
import renlabex.data.service.feature.routines.entity.CentreRoutinesAbilities
import renlabex.data.service.feature.routines.entity.CollectionChildPreview
import renlabex.data.service.feature.routines.entity.CollectionPreview
import renlabex.data.service.story.editor.entity.EditorChildrenSectionPreview
import renlabex.data.service.user.ChildDescriptor

interface CollectionProviderService : Service, WorkService, CountableService, LiveService, RemoteFormattedStringContextProvider {

    val activeCollectionDescriptorObservable: Observable<Optional<CentreCollectionDescriptor>>

    val collectionsObservable: Observable<List<CentreCollectionDescriptor>>

    val abilitiesObservable: Observable<CentreRoutinesAbilities>

    val childrenObservable: Observable<List<ChildDescriptor>>

    val classroomSectionsObservable: Observable<List<CollectionClassroomSectionPreview>>

    val childrenSectionsObservable: Observable<List<EditorChildrenSectionPreview>>

    val configurationWorkingObservable: Observable<Boolean>

    val configurationErrorObservable: Observable<Optional<DataError>>

    val lastSuccessfulRefreshObservable: Observable<Optional<Date>>

    fun setActive(collectionDescriptor: CentreCollectionDescriptor)

    /**
     * Declared with out variance, so implementations may return a stream of any
     * CollectionChildPreview subtype.
     */
    fun childPreviewObservable(descriptor: ChildDescriptor): Observable<out CollectionChildPreview>

    /**
     * Optional result, so an unknown descriptor yields empty rather than no emission.
     */
    fun collectionPreviewObservable(descriptor: CentreCollectionDescriptor): Observable<Optional<CollectionPreview>>

    /**
     * Empty companion, so extension functions such as fallbackChildrenSectionsObservable can be
     * called on the interface name.
     */
    companion object
}
