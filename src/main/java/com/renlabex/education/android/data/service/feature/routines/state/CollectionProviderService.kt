/*
 * Declares the service behind collection screens. It exposes abilities, the collection list and
 * the active collection. It also provides children, per-child and per-collection previews, and
 * children and classroom sections. Configuration progress, errors and the last successful refresh
 * are exposed as streams. setActive changes which collection is active. The empty companion object
 * lets helpers such as fallbackChildrenSectionsObservable be attached to the interface name.
 */
package com.renlabex.education.android.data.service.feature.routines.state

import com.renlabex.common.android.data.service.CountableService
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.LiveService
import com.renlabex.common.android.data.service.Service
import com.renlabex.common.android.data.service.WorkService
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.feature.routines.entity.CentreCollectionDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.CentreRoutinesAbilities
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionChildPreview
import com.renlabex.education.android.data.service.feature.routines.entity.CollectionPreview
import com.renlabex.education.android.data.service.story.editor.entity.EditorChildrenSectionPreview
import io.reactivex.rxjava3.core.Observable
import java.util.Date

interface CollectionProviderService : Service, WorkService, CountableService, LiveService, RemoteFormattedStringContextProvider {
    /**
     * Left empty on purpose, so it serves only as the receiver for extension functions.
     */
    companion object

    val abilitiesObservable: Observable<CentreRoutinesAbilities>

    val collectionsObservable: Observable<List<CentreCollectionDescriptor>>
    /**
     * Empty Optional means no collection is active.
     */
    val activeCollectionDescriptorObservable: Observable<Optional<CentreCollectionDescriptor>>

    val childrenObservable: Observable<List<ChildDescriptor>>

    fun childPreviewObservable(descriptor: ChildDescriptor): Observable<out CollectionChildPreview?>
    /**
     * Empty Optional means no preview exists for that collection.
     */
    fun collectionPreviewObservable(descriptor: CentreCollectionDescriptor): Observable<Optional<CollectionPreview>>

    val childrenSectionsObservable: Observable<List<EditorChildrenSectionPreview>>

    val classroomSectionsObservable: Observable<List<CollectionClassroomSectionPreview>>

    // Whether you are busy adding / removing / auto configuring the collection
    val configurationWorkingObservable: Observable<Boolean>

    /**
     * Both the stream element and its Optional content can be absent, so readers must handle null
     * and empty.
     */
    val configurationErrorObservable: Observable<Optional<DataError>?>

    /**
     * The choice should surface through activeCollectionDescriptorObservable.
     */
    fun setActive(collectionDescriptor: CentreCollectionDescriptor)

    val lastSuccessfulRefreshObservable: Observable<Optional<Date>>
}
